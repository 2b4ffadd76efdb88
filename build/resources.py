#!/usr/bin/env python3
"""The build's resource step (run by the pom): Debian's aapt makes R and the resource apk from
src/main/res, and every id that R.java gives keeps its value (package 0x53).

1. values/public.xml, written from R.java, pins each R.java entry that res/ defines;
2. aapt -m -J writes the R classes, whose package byte 0x7f becomes 0x53;
3. aapt --shared-lib -F writes the resource apk, whose package id is set to 0x53.
Usage: resources.py <basedir> <target dir> <framework-res.apk>
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base, target, framework = sys.argv[1:4]
main = os.path.join(base, 'src', 'main')
rjava = os.path.join(main, 'java', 'com', 'calbedor', 'plugin', 'tour', 'R.java')
manifest = os.path.join(main, 'AndroidManifest.xml')
merged = os.path.join(target, 'res')
gen = os.path.join(target, 'generated-sources', 'r')
apk = os.path.join(target, 'resources.apk')

# R.java's ids: (type, name) -> id
given = {}
kind = None
for line in open(rjava, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
    if m and kind != 'styleable':
        given[(kind, m.group(1))] = int(m.group(2), 0)

shutil.rmtree(merged, ignore_errors=True)
shutil.copytree(os.path.join(main, 'res'), merged)

# what res/ defines
defined, layout_ids, value_ids = set(), set(), set()
ARRAYS = {'string-array': 'array', 'integer-array': 'array', 'array': 'array'}
for path in glob.glob(os.path.join(merged, '*', '*')):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    name = os.path.basename(path).split('.')[0]
    if folder != 'values':
        defined.add((folder, name))
        if path.endswith('.xml'):
            layout_ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))
        continue
    for el in ET.parse(path).getroot():
        if not isinstance(el.tag, str) or 'name' not in el.attrib:
            continue
        tag, name = el.tag, el.attrib['name']
        if tag == 'item':
            tag = el.attrib.get('type', '')
        elif tag == 'declare-styleable':
            for attr in el.findall('attr'):
                defined.add(('attr', attr.attrib['name']))
            continue
        tag = ARRAYS.get(tag, tag)
        defined.add((tag, name))
        if tag == 'id':
            value_ids.add(name)
    layout_ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))
defined.update(('id', name) for name in layout_ids)

with open(os.path.join(merged, 'values', 'public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(given.items()):
        if (kind, name) not in defined:
            continue
        if kind == 'id' and name not in value_ids:
            out.write('    <item type="id" name="%s"/>\n' % name)
        out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, 0x7f000000 | value & 0xffffff))
    out.write('</resources>\n')

# the AARs' resources, and their packages for their own R classes
libraries, packages = [], []
for folder in sorted(glob.glob(os.path.join(target, 'aar', '*', 'res'))):
    if os.listdir(folder):
        libraries += ['-S', folder]
        lib_manifest = os.path.join(os.path.dirname(folder), 'AndroidManifest.xml')
        packages.append(ET.parse(lib_manifest).getroot().attrib['package'])

common = ['--auto-add-overlay', '-M', manifest, '-S', merged] + libraries + ['-I', framework]
if packages:
    common += ['--extra-packages', ':'.join(packages)]
assets = os.path.join(main, 'assets')
if os.path.isdir(assets):
    common += ['-A', assets]

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
subprocess.run(['aapt', 'package', '-f', '-m', '-J', gen] + common, check=True)
for path in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
    text = open(path, encoding='utf-8').read()
    open(path, 'w', encoding='utf-8').write(re.sub(r'0x7f([0-9a-f]{6})', r'0x53\1', text))
# the pom leaves src/main/java's R.java out by its path: the plug-in's built R stands one folder lower
os.renames(os.path.join(gen, 'com', 'calbedor', 'plugin', 'tour', 'R.java'),
           os.path.join(gen, 'built', 'com', 'calbedor', 'plugin', 'tour', 'R.java'))

subprocess.run(['aapt', 'package', '-f', '--shared-lib', '-F', apk] + common, check=True)

# package id 0x53: the uint32 at offset 8 of the ResTable_package chunk (type 0x0200)
with zipfile.ZipFile(apk) as z:
    entries = [(info, z.read(info.filename)) for info in z.infolist()]
with zipfile.ZipFile(apk, 'w') as z:
    for info, data in entries:
        if info.filename == 'resources.arsc':
            data = bytearray(data)
            offset = struct.unpack_from('<H', data, 2)[0]
            while offset < len(data):
                chunk_type, _, size = struct.unpack_from('<HHI', data, offset)
                if chunk_type == 0x0200:
                    struct.pack_into('<I', data, offset + 8, 0x53)
                offset += size
            data = bytes(data)
        z.writestr(info, data)
