#!/usr/bin/env python3
"""Stand-in for the app's backend on localhost:8080: GET /findArchitecture answers the nodes of
organisation orgId in architecture.json under parentId (0 when empty), or 404 for another organisation."""
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(__file__), "architecture.json"), encoding="utf-8") as f:
    ORGS = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        nodes = ORGS.get(query.get("orgId", [""])[0])
        if url.path != "/findArchitecture" or nodes is None:
            return self.send_error(404, "no such organisation")
        parent = query.get("parentId", ["0"])[0]
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps([n for n in nodes if str(n["parentId"]) == parent]).encode())


ThreadingHTTPServer(("localhost", 8080), Handler).serve_forever()
