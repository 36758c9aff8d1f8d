#!/usr/bin/env python3
"""Writes 002_com/src/main/res/values/public.xml: pins the resource ids that the code holds as numbers.

The ids come from the hand-written tables 002_com/src/main/java/com/zenrifen/chuangye/R$*.java
(which stay out of the build: the generated R is the same class) and from LITERAL_IDS below
(numbers written in 001_org's code). Only resources that exist in the parts' res/ folders or in
the unzipped AARs (app/target/aar, after a build) are pinned. Run from the root after adding
resources:  python3 tools/public_ids.py
"""
import glob, os, re, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TABLES = os.path.join(ROOT, "002_com/src/main/java/com/zenrifen/chuangye")
OUT = os.path.join(ROOT, "002_com/src/main/res/values/public.xml")
# R$font (0x7f09....) shares its type byte with the ids of 001_org, and aapt v1 wants attr as the
# first type (0x7f01....), where R$anim has anim: fonts, attrs and anims are not pinned.
SKIP = {"font", "styleable", "attr", "anim"}
# Numbers written in 001_org's code (NewsFragment, UserInfoEditActivity): id value -> (type, name).
LITERAL_IDS = {
    2131296396: ("id", "Go"),
    2131296606: ("id", "ViewContract"),
    2131296607: ("id", "ViewDetails"),
    2131300253: ("id", "vtv_address"),
    2131297054: ("id", "btn_skills_reset"),
    2131297058: ("id", "btn_skills_submit"),
}

def defined():
    """(type, name) of every resource in the parts' res/ and the AARs' res/."""
    found = set()
    dirs = glob.glob(os.path.join(ROOT, "00*/src/main/res")) + glob.glob(os.path.join(ROOT, "app/target/aar/*/res"))
    for res in dirs:
        for sub in os.listdir(res):
            kind = sub.split("-")[0]
            path = os.path.join(res, sub)
            for f in os.listdir(path):
                full = os.path.join(path, f)
                if kind != "values":
                    found.add((kind, f.split(".")[0]))
                if f.endswith(".xml"):
                    try:
                        tree = ET.parse(full)
                    except ET.ParseError:
                        continue
                    for el in tree.iter():
                        for v in el.attrib.values():
                            for m in re.finditer(r"@\+id/(\w+)", v):
                                found.add(("id", m.group(1)))
                    if kind == "values":
                        for el in tree.getroot():
                            name = el.get("name")
                            if not name:
                                continue
                            tag = el.tag
                            if tag == "item":
                                tag = el.get("type", "")
                            elif tag in ("string-array", "integer-array"):
                                tag = "array"
                            elif tag == "declare-styleable":
                                for a in el:
                                    if a.get("name") and not a.get("name").startswith("android:"):
                                        found.add(("attr", a.get("name")))
                                continue
                            elif tag == "plurals":
                                continue
                            found.add((tag, name.replace(".", "_")))
    return found

def main():
    have = defined()
    pins = {}
    for table in sorted(glob.glob(os.path.join(TABLES, "R$*.java"))):
        kind = os.path.basename(table)[2:-5]
        if kind in SKIP:
            continue
        for name, value in re.findall(r"public static int (\w+) = (0x[0-9a-fA-F]+|\d+);", open(table, encoding="utf-8").read()):
            pins[(kind, name)] = int(value, 0)
    for value, (kind, name) in LITERAL_IDS.items():
        pins[(kind, name)] = value
    names = {}
    for res in glob.glob(os.path.join(ROOT, "00*/src/main/res/values*/*.xml")):
        for m in re.finditer(r'<style name="([^"]+)"', open(res, encoding="utf-8").read()):
            names[("style", m.group(1).replace(".", "_"))] = m.group(1)
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             "<!-- Written by tools/public_ids.py: ids the code holds as numbers. Don't edit by hand. -->",
             "<resources>"]
    for (kind, name), value in sorted(pins.items(), key=lambda p: p[1]):
        if (kind, name) in have:
            lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, names.get((kind, name), name), value))
    lines.append("</resources>")
    open(OUT, "w", encoding="utf-8").write("\n".join(lines) + "\n")
    print("pinned", len(lines) - 4, "of", len(pins))

if __name__ == "__main__":
    main()
