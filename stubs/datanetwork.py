#!/usr/bin/env python3
"""Stand-in for the datanetwork script: links the nodes read on standard input where one's output is another's input."""
import json
import sys

nodes = json.load(sys.stdin)
print(json.dumps([{"from": source["name"], "to": target["name"], "variable": variable}
                  for source in nodes for target in nodes if source is not target
                  for variable in source.get("outputs", []) if variable in target.get("inputs", [])]))
