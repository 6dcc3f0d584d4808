#!/usr/bin/env python3
"""Stand-in for a geocoding web service: `geocoder.py PORT GAZETTEER` answers GET /?<any name>=<place>
from the gazetteer file (lines of name,lat,lng)."""
import sys
from jsonserver import JsonHandler, serve

places = {}
for line in open(sys.argv[2]):
    name, lat, lng = line.rsplit(",", 2)
    places[name.lower()] = {"lat": float(lat), "lng": float(lng)}


class Geocoder(JsonHandler):
    def do_GET(self):
        asked = [values[0].lower() for values in self.params().values()][:1]
        self.answer({"results": [{"geometry": {"location": places[p]}} for p in asked if p in places]})


serve(Geocoder)
