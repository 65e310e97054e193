#!/usr/bin/env python3
"""Stand-in for the app's data API (the real backend can't be had here): a small HTTP server on
this machine, Python standard library only. Usage: python3 stubs/server/server.py [port] (8765).

Every path it answers comes from the JSON files in data/ beside it: each maps a path to a route.
A route's answer is computed from its data and the request:
  "method"   GET or POST (default POST; a POST body is JSON)
  "require"  {body field: credential name}: the field must equal that credential of the
             credentials node (the route whose "credentials" is true), else 403
  "items" + "list"   the answer is {list: the items that pass "match"}, plus "extra" keys
  "match"    {body field: item field}: keep items whose field equals the body's (any case)
  "entries" + "select"  the answer is entries[body[select]] (select "path": the rest of a path
             that ends with "/"); 404 when there is none
  "answer"   the answer as it stands; "client_ip": a key that gets the caller's address
  "html"     a page, served as text/html
Unknown paths answer 404, a body that isn't JSON 400.
"""
import glob
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


def load_routes():
    routes = {}
    for name in sorted(glob.glob(os.path.join(HERE, "data", "*.json"))):
        with open(name, encoding="utf-8") as f:
            routes.update(json.load(f))
    return routes


ROUTES = load_routes()
CREDENTIALS = next((r["answer"] for r in ROUTES.values() if r.get("credentials")), {})


def find_route(path):
    if path in ROUTES:
        return ROUTES[path], ""
    for key, route in ROUTES.items():
        if key.endswith("/") and path.startswith(key) and route.get("select") == "path":
            return route, path[len(key):]
    return None, None


def same(a, b):
    return str(a).strip().lower() == str(b).strip().lower()


def answer(route, body, rest, client):
    """Returns (status, object or text) for one request."""
    for field, credential in route.get("require", {}).items():
        if field not in body or body[field] != CREDENTIALS.get(credential):
            return 403, {"status": False, "message": "invalid " + field}
    if "html" in route:
        return 200, route["html"]
    if "items" in route:
        items = [item for item in route["items"]
                 if all(same(item.get(f), body.get(b, "")) for b, f in route.get("match", {}).items())]
        result = dict(route.get("extra", {}))
        result[route["list"]] = items
        return 200, result
    if "entries" in route:
        key = rest if route["select"] == "path" else body.get(route["select"])
        if key not in route["entries"]:
            return 404, {"status": False, "message": "not found: %s" % key}
        return 200, route["entries"][key]
    result = route["answer"]
    if "client_ip" in route:
        result = dict(result, **{route["client_ip"]: client})
    return 200, result


class Handler(BaseHTTPRequestHandler):
    def handle_one(self, method):
        route, rest = find_route(self.path.split("?")[0])
        if route is None or route.get("method", "POST") != method:
            return self.send(404, {"status": False, "message": "unknown path " + self.path})
        body = {}
        if method == "POST":
            raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
            try:
                body = json.loads(raw or b"{}")
            except ValueError:
                return self.send(400, {"status": False, "message": "body is not JSON"})
            if not isinstance(body, dict):
                return self.send(400, {"status": False, "message": "body is not a JSON object"})
        self.send(*answer(route, body, rest, self.client_address[0]))

    def send(self, status, result):
        text = result if isinstance(result, str) else json.dumps(result)
        data = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "text/html" if isinstance(result, str) else "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_one("GET")

    def do_POST(self):
        self.handle_one("POST")

    def log_message(self, fmt, *args):
        sys.stderr.write("stub-server: " + (fmt % args) + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print("stub server on http://127.0.0.1:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
