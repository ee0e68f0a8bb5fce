#!/usr/bin/env python3
"""Stand-in for the comic server, which can't be had here: python3 stubs/comic_server.py DATA.json [port].
Answers from DATA.json, read anew on each request, with {"code": 200, "data": ...} or {"code": N, "msg": ...}."""
import json
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

devices = {}  # token -> uuid of the device it was given to
served = {}  # token -> recommendations handed out


def answer(path, query, db):
    if path == 'user/token':
        token = secrets.token_hex(16)
        devices[token] = query.get('uuid', '')
        return {'token': token, 'gender': db['users'].get(devices[token], '')}
    if path == 'system/info':
        return {'ad': {'adType': db['adType']}}
    token = query.get('token')
    if token not in devices:
        return 5003, 'unknown token'
    if devices[token] in db['blocked']:
        return 5005, 'device blocked'
    if path == 'comic/selected':
        return db['sections']
    comics = [c for s in db['sections'] for c in s['list'] if c['gender'] == query.get('gender')]
    if path != 'comic/recommend' or not comics:
        return 404, 'no such comic'
    served[token] = served.get(token, -1) + 1
    return comics[served[token] % len(comics)]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        with open(sys.argv[1], encoding='utf-8') as f:
            data = answer(url.path.strip('/'), query, json.load(f))
        reply = {'code': data[0], 'msg': data[1]} if isinstance(data, tuple) else {'code': 200, 'data': data}
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(reply, ensure_ascii=False).encode())


ThreadingHTTPServer(('127.0.0.1', int(sys.argv[2]) if len(sys.argv) > 2 else 8086), Handler).serve_forever()
