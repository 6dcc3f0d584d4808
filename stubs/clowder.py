#!/usr/bin/env python3
"""Stand-in for a Clowder data-management server: `clowder.py PORT` keeps the datasets posted to /api/datasets
and answers GET /api/datasets?key=K with those whose metadata has key K (all when K is blank)."""
import json
from jsonserver import JsonHandler, serve

datasets = []


class Clowder(JsonHandler):
    def do_POST(self):
        dataset = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        dataset["id"] = str(len(datasets) + 1)
        datasets.append(dataset)
        self.answer(dataset)

    def do_GET(self):
        key = self.params().get("key", [""])[0].strip()
        self.answer([d for d in datasets if not key or key in d["metadata"]])


serve(Clowder)
