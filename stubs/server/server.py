#!/usr/bin/env python3
"""Stand-in for the shop platform's server, which can't be had: a small working replacement.

Python 3 standard library only. It listens on 127.0.0.1 at the port of the app's `host_url` setting
(src/main/res/values/strings_api.xml) and answers each API route `/api/<resource name>` the way the
app's parsers read it (`{code, msg, data}`). Its state lives in memory, loaded at start from the
seed files in seed/; a change a call makes shows in later reads.
Uploaded pictures are kept in memory and served under /files/.

Start: python3 stubs/server/server.py [--port N] [--app-version X.Y.Z]
"""
import argparse
import json
import os
import re
import sys
import traceback
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)

import handlers  # noqa: E402
from core import Fail, State  # noqa: E402

ROOT = os.path.dirname(os.path.dirname(HERE))


def configured_port():
    """The port of host_url in the app's settings."""
    with open(os.path.join(ROOT, "src/main/res/values/strings_api.xml"), encoding="utf-8") as f:
        return int(re.search(r'name="host_url">[^<]*:(\d+)', f.read()).group(1))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("server: " + (fmt % args) + "\n")
        sys.stderr.flush()

    def reply(self, status, body, kind="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.dispatch({})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8")
        # a name posted twice keeps its last value
        self.dispatch(dict(urllib.parse.parse_qsl(body, keep_blank_values=True)))

    def dispatch(self, form):
        url = urllib.parse.urlsplit(self.path)
        query = dict(urllib.parse.parse_qsl(url.query, keep_blank_values=True))
        path = url.path
        state = self.server.state
        with state.lock:
            if path.startswith("/files/"):
                found = state.file(path[len("/files/"):])
                if found is None:
                    return self.reply(404, b"not found", "text/plain")
                return self.reply(200, found[1], found[0])
            page = handlers.PAGES.get(path)
            if page:
                kind, body = page(state, query)
                return self.reply(200, body, kind)
            route = handlers.ROUTES.get(path[len("/api/"):]) if path.startswith("/api/") else None
            if route is None:
                return self.reply(200, self.envelope(403, "请求路径不存在", {}))
            form.update({k: v for k, v in query.items() if k not in form})
            try:
                result = route(state, form)
                data, msg = result if isinstance(result, tuple) else (result, None)
                body = self.envelope(200, msg or "成功", data)
            except Fail as e:
                body = self.envelope(e.code, e.msg, e.data)
            except Exception:
                traceback.print_exc()
                body = self.envelope(202, "参数有误", {})
        self.reply(200, body)

    @staticmethod
    def envelope(code, msg, data):
        return json.dumps({"code": code, "msg": msg, "data": data}, ensure_ascii=False).encode("utf-8")


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=None)
    parser.add_argument("--app-version", default=None, help="the app version the platform publishes")
    args = parser.parse_args()
    port = args.port or configured_port()
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.state = State(os.path.join(HERE, "seed"), "http://127.0.0.1:%d" % port)
    if args.app_version:
        app = server.state.data["app"]
        app["app_version"] = args.app_version
        app["update_url"] = "juhuishops-%s.apk" % args.app_version
    sys.stderr.write("server: listening on 127.0.0.1:%d\n" % port)
    sys.stderr.flush()
    server.serve_forever()


if __name__ == "__main__":
    main()
