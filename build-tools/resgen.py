#!/usr/bin/env python3
"""Writes the resources that the code names and no res file defines (run from the repo root):
values/gaps_*.xml (strings, ids, dimens, colours, bools, integers, plurals, styles) and plain
placeholder drawables (drawable/<name>.png, one solid shape each). Regenerated from scratch on each run,
so names that another file has since defined drop out; a string or plural still missing keeps the words
that gaps_strings.xml gave it. Layouts, menus, arrays, xml and raw are left to their screens."""
import os, re, glob, zlib, struct, hashlib, collections
ROOT = os.getcwd(); RES = os.path.join(ROOT, 'src/main/res')
GEN_VALUES = ['gaps_strings.xml', 'gaps_ids.xml', 'gaps_dimens.xml', 'gaps_colors.xml', 'gaps_misc.xml', 'gaps_styles.xml']
GEN_MARK = os.path.join(RES, 'drawable', '.gaps')
# keep the words an earlier run's strings were given, then remove what it wrote
OLD = os.path.join(RES, 'values', 'gaps_strings.xml')
kept = {m.group(1) + m.group(2): m.group(0).strip() for m in re.finditer(r'    <(string|plurals) name="([^"]+)".*?</\1>', open(OLD, encoding='utf-8').read(), re.S)} if os.path.exists(OLD) else {}
for f in GEN_VALUES:
    p = os.path.join(RES, 'values', f)
    if os.path.exists(p): os.remove(p)
if os.path.exists(GEN_MARK):
    for name in open(GEN_MARK).read().split():
        p = os.path.join(RES, 'drawable', name + '.png')
        if os.path.exists(p): os.remove(p)
    os.remove(GEN_MARK)
defined = collections.defaultdict(set)
def scan_res(res):
    for vf in glob.glob(os.path.join(res, 'values*', '*.xml')):
        t = open(vf, encoding='utf-8', errors='replace').read()
        for m in re.finditer(r'<(string|dimen|color|bool|integer|plurals|style|declare-styleable|attr|string-array|integer-array|array|item|id|drawable|fraction)\b([^>]*)>', t):
            tag, attrs = m.group(1), m.group(2)
            nm = re.search(r'\bname="([^"]+)"', attrs)
            if not nm: continue
            name = nm.group(1).replace('.', '_').replace(':', '_')
            if tag == 'item':
                ty = re.search(r'\btype="([^"]+)"', attrs)
                if not ty: continue
                tag = ty.group(1)
            tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
            defined[tag].add(name)
        for m in re.finditer(r'@\+id/([A-Za-z0-9_]+)', t): defined['id'].add(m.group(1))
    for d in glob.glob(os.path.join(res, '*')):
        base = os.path.basename(d).split('-')[0]
        if base == 'values' or not os.path.isdir(d): continue
        for f in os.listdir(d):
            if f.startswith('.'): continue
            defined[base].add(f.split('.')[0])
            if f.endswith('.xml'):
                t = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                for m in re.finditer(r'@\+id/([A-Za-z0-9_]+)', t): defined['id'].add(m.group(1))
scan_res(RES)
for r in glob.glob(os.path.join(ROOT, 'target/aars/*/res')): scan_res(r)
refs = collections.defaultdict(set); fmt_args = collections.defaultdict(int)
src_files = []
for base in ('src/main/java', 'stubs'):
    for r, ds, fs in os.walk(os.path.join(ROOT, base)):
        for f in fs:
            if f.endswith(('.java', '.kt')): src_files.append(os.path.join(r, f))
for path in src_files:
    t = open(path, encoding='utf-8', errors='replace').read()
    for m in re.finditer(r'(?<![\w.])R\.(string|id|dimen|color|bool|integer|drawable|mipmap|plurals|style)\.([A-Za-z0-9_]+)', t):
        refs[m.group(1)].add(m.group(2))
    # format arguments: getString(R.string.x, a, b)
    for m in re.finditer(r'getString\(\s*R\.string\.([A-Za-z0-9_]+)\s*,([^;]*?)\)\s*[;)\n]', t):
        depth = 0; n = 1
        for ch in m.group(2):
            if ch in '([{': depth += 1
            elif ch in ')]}': depth -= 1
            elif ch == ',' and depth == 0: n += 1
        fmt_args[m.group(1)] = max(fmt_args[m.group(1)], n)
for lf in glob.glob(os.path.join(RES, '*', '*.xml')):
    t = open(lf, encoding='utf-8', errors='replace').read()
    for m in re.finditer(r'@(string|dimen|color|drawable|mipmap|style|bool|integer)/([A-Za-z0-9_.]+)', t):
        refs[m.group(1)].add(m.group(2).replace('.', '_'))
    for m in re.finditer(r'@id/([A-Za-z0-9_]+)', t): refs['id'].add(m.group(1))
def words(name):
    w = name.replace('_', ' ').strip()
    return (w[:1].upper() + w[1:]) if w else name
def esc(s): return s.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'")
def color_for(name):
    if re.search(r'text|font|title|label', name): return '#FF212121'
    if re.search(r'background|_bg|bg_|window|surface', name): return '#FFFAFAFA'
    if 'white' in name: return '#FFFFFFFF'
    if 'black' in name: return '#FF000000'
    if 'transparent' in name: return '#00000000'
    h = hashlib.md5(name.encode()).digest()
    return '#FF%02X%02X%02X' % (64 + h[0] % 128, 64 + h[1] % 128, 64 + h[2] % 128)
def dimen_for(name):
    if re.search(r'text_size|textsize|font', name): return '14sp'
    return '16dp'
out = collections.defaultdict(list)
def missing(kind, alt=()):
    return sorted(n for n in refs[kind] if n not in defined[kind] and not any(n in defined[a] for a in alt))
for n in missing('string'):
    k = fmt_args.get(n, 0)
    text = esc(words(n)) + ''.join(' %%%d$s' % (i + 1) for i in range(k))
    out['gaps_strings.xml'].append('    ' + kept.get('string' + n, '<string name="%s">%s</string>' % (n, text)))
for n in missing('plurals'):
    out['gaps_strings.xml'].append('    ' + kept['plurals' + n] if 'plurals' + n in kept else '    <plurals name="%s">\n        <item quantity="one">%%d %s</item>\n        <item quantity="other">%%d %s</item>\n    </plurals>' % (n, esc(words(n)), esc(words(n))))
for n in missing('id'):
    out['gaps_ids.xml'].append('    <item type="id" name="%s"/>' % n)
for n in missing('dimen'):
    out['gaps_dimens.xml'].append('    <dimen name="%s">%s</dimen>' % (n, dimen_for(n)))
for n in missing('color'):
    out['gaps_colors.xml'].append('    <color name="%s">%s</color>' % (n, color_for(n)))
for n in missing('bool'):
    out['gaps_misc.xml'].append('    <bool name="%s">false</bool>' % n)
for n in missing('integer'):
    out['gaps_misc.xml'].append('    <integer name="%s">1</integer>' % n)
for n in missing('style'):
    dotted = n.replace('_', '.')
    parent = ''
    if n.startswith('Theme'):
        parent = ' parent="Theme.AppCompat.Light.Dialog"' if 'Dialog' in n else ' parent="Theme.AppCompat.Light.DarkActionBar"'
    out['gaps_styles.xml'].append('    <style name="%s"%s/>' % (dotted, parent))
os.makedirs(os.path.join(RES, 'values'), exist_ok=True)
for f, lines in out.items():
    with open(os.path.join(RES, 'values', f), 'w') as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Resources the code names that no other file defines, in their plainest working form. -->\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
def png(path, rgb, size=24):
    raw = b''.join(b'\x00' + bytes(rgb) * size for _ in range(size))
    def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)
drawables = missing('drawable', alt=('mipmap',)) + [n for n in missing('mipmap', alt=('drawable',))]
if drawables:
    os.makedirs(os.path.join(RES, 'drawable'), exist_ok=True)
    for n in drawables:
        c = color_for(n)
        png(os.path.join(RES, 'drawable', n + '.png'), (int(c[3:5], 16), int(c[5:7], 16), int(c[7:9], 16)))
    open(GEN_MARK, 'w').write('\n'.join(drawables) + '\n')
print({f: len(l) for f, l in out.items()}, 'drawables', len(drawables))
