#!/usr/bin/env python3
"""Build step: writes the aapt values file that pins every resource to the number R.java gives it.

R.java (the first commit's, and the navigation SDK stand-in's) stays the R the code compiles
against, so the resource table aapt builds must hold the same numbers. For every R.id name this
writes an <item type="id">, and for every R name that a res folder defines a <public> entry.
Usage: pin_resources.py OUTPUT.xml
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

R_FILES = ["src/main/java/com/miletec/juhuishops/R.java", "stubs/sdk/java/com/baidu/navisdk/R.java"]
RES_DIRS = ["src/main/res", "stubs/sdk/res"]
ARRAY_TAGS = {"string-array": "array", "integer-array": "array", "array": "array"}


def read_r(path):
    """{type: {name: id}} from the public static final int constants of R.java."""
    numbers, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
        if m and kind and kind != "styleable":
            numbers.setdefault(kind, {})[m.group(1)] = int(m.group(2), 0)
    return numbers


def defined(res_dir):
    """{type: set(names)} of what a res folder defines."""
    found = {}
    for folder in sorted(os.listdir(res_dir)):
        kind = folder.split("-")[0]
        path = os.path.join(res_dir, folder)
        for name in os.listdir(path):
            if kind != "values":
                found.setdefault(kind, set()).add(name.split(".")[0])
                continue
            for el in ET.parse(os.path.join(path, name)).getroot().iter():
                tag, res_name = el.tag, el.get("name")
                if not res_name or tag == "declare-styleable":
                    continue
                if tag == "item":
                    tag = el.get("type") or "item"
                found.setdefault(ARRAY_TAGS.get(tag, tag), set()).add(res_name)
    return found


def main(out):
    numbers = {}
    for path in R_FILES:
        if os.path.exists(path):
            for kind, names in read_r(path).items():
                numbers.setdefault(kind, {}).update(names)
    have = {}
    for res_dir in RES_DIRS:
        if os.path.isdir(res_dir):
            for kind, names in defined(res_dir).items():
                have.setdefault(kind, set()).update(names)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for name in sorted(numbers.get("id", {})):
        lines.append('  <item type="id" name="%s"/>' % name)
    have.setdefault("id", set()).update(numbers.get("id", {}))
    for kind in sorted(numbers):
        for name, number in sorted(numbers[kind].items()):
            if name in have.get(kind, ()):
                lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, number))
    lines.append("</resources>")
    with open(out, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


if __name__ == "__main__":
    main(sys.argv[1])
