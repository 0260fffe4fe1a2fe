"""Shared parts of the shop server stand-in: its state, failures, paging and pictures."""
import base64
import binascii
import glob
import json
import os
import struct
import sys
import threading
import zlib


class Fail(Exception):
    """A call the server refuses: answered as {code, msg} with code other than 200."""

    def __init__(self, code, msg, data=None):
        Exception.__init__(self, msg)
        self.code, self.msg, self.data = code, msg, {} if data is None else data


class State:
    """Everything the server knows, loaded from the seed files; calls change it in memory."""

    def __init__(self, seed_dir, base_url):
        self.lock = threading.RLock()
        self.base_url = base_url
        self.data = {}
        for path in sorted(glob.glob(os.path.join(seed_dir, "*.json"))):
            with open(path, encoding="utf-8") as f:
                self.data.update(json.load(f))
        self.files = {}
        self.counter = 1000

    def __getitem__(self, key):
        return self.data.setdefault(key, [])

    def new_id(self):
        self.counter += 1
        return str(self.counter)

    def log(self, text):
        sys.stderr.write("server: " + text + "\n")
        sys.stderr.flush()

    def find(self, collection, **match):
        """The first row of a collection whose fields equal the given values, else None."""
        for row in self[collection]:
            if all(str(row.get(k)) == str(v) for k, v in match.items()):
                return row
        return None

    def need(self, collection, msg="参数值不存在", **match):
        row = self.find(collection, **match)
        if row is None:
            raise Fail(501, msg)
        return row

    def url(self, name):
        """The address of a picture: seed pictures are names, uploaded ones too."""
        if not name or name.startswith("http"):
            return name or ""
        return "%s/files/%s" % (self.base_url, name)

    def store_image(self, text):
        """Keeps an uploaded Base64 picture and gives back its file name."""
        try:
            raw = base64.b64decode("".join(text.split()), validate=False)
        except (binascii.Error, ValueError):
            raise Fail(202, "图片格式有误")
        kind = "image/png" if raw[:4] == b"\x89PNG" else "image/jpeg"
        name = "upload%s.%s" % (self.new_id(), "png" if kind == "image/png" else "jpg")
        self.files[name] = (kind, raw)
        return name

    def file(self, name):
        """(content type, bytes) of a stored upload, or a plain picture for a seed picture name."""
        if name in self.files:
            return self.files[name]
        if name.endswith(".png") or name.endswith(".jpg"):
            return "image/png", solid_png(name)
        if name.endswith(".apk"):
            return "application/vnd.android.package-archive", b"PK\x03\x04" + name.encode()
        return None


def page(rows, form, size=10):
    """Page `page` (from 1) of the rows."""
    try:
        number = max(int(form.get("page") or 1), 1)
    except ValueError:
        number = 1
    return rows[(number - 1) * size: number * size]


def required(form, *names):
    """The posted values of the names; an empty one is refused as the real server does."""
    values = []
    for name in names:
        value = form.get(name, "")
        if value == "":
            raise Fail(201, "参数为空")
        values.append(value)
    return values[0] if len(values) == 1 else values


def solid_png(name, size=48):
    """A small one-colour PNG, its colour taken from the name."""
    crc = zlib.crc32(name.encode())
    rgb = bytes([(crc >> 16) & 0xFF, (crc >> 8) & 0xFF, crc & 0xFF])
    return png(size, size, [rgb * size] * size)


# 3x5 pixel digits, one string of 15 bits per digit, read row by row
DIGITS = ["111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
          "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"]


def digits_png(text, width, height, size):
    """The digits of text drawn dark on a light ground, each font pixel a square of about size/5."""
    cell = max(size // 5, 1)
    columns = 4 * len(text) - 1
    left, top = max((width - columns * cell) // 2, 0), max((height - 5 * cell) // 2, 0)
    rows = []
    for y in range(height):
        line = bytearray(b"\xf0\xf0\xe0" * width)
        fy = (y - top) // cell
        for x in range(width):
            fx = (x - left) // cell
            if y >= top and x >= left and fy < 5 and fx < columns and fx % 4 < 3 \
                    and DIGITS[int(text[fx // 4])][fy * 3 + fx % 4] == "1":
                line[3 * x:3 * x + 3] = b"\x20\x30\x80"
        rows.append(bytes(line))
    return png(width, height, rows)


def png(width, height, rows):
    """An RGB PNG of the rows (3 bytes a pixel)."""
    raw = zlib.compress(b"".join(b"\x00" + r for r in rows))

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))

    header = struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", raw) + chunk(b"IEND", b"")
