#!/usr/bin/env python3
"""Helper for the compile.excludes list in pom.xml (run from a worktree root).
  excludes.py list                 -> print the excluded files (expanded, one per line)
  excludes.py include PATH...      -> take files/folders (relative to src/main/java) off the list
  excludes.py exclude PATH...      -> put files on the list
  excludes.py fix [ROUNDS]         -> run `mvn -o -q compile`; put every file that fails to compile on the
                                      list; repeat until the compile passes (prints what it excluded)
The list is always rewritten collapsed: a folder all of whose files are excluded becomes `folder/**`."""
import os, re, subprocess, sys, fnmatch
ROOT = os.getcwd(); SRC = os.path.join(ROOT, 'src/main/java')
def all_files():
    out = set()
    for r, ds, fs in os.walk(SRC):
        for f in fs: out.add(os.path.relpath(os.path.join(r, f), SRC))
    return out
def read_patterns():
    p = open(os.path.join(ROOT, 'pom.xml')).read()
    m = re.search(r'<compile.excludes>(.*?)</compile.excludes>', p, re.S)
    return [x for x in m.group(1).split() if x]
def expand(pats, files):
    ex = set()
    for pat in pats:
        if pat.endswith('/**'):
            d = pat[:-3] + '/'
            ex |= {f for f in files if f.startswith(d)}
        elif pat in files: ex.add(pat)
    return ex
def write(ex, files):
    out = []
    def walk(d):
        base = d + '/' if d else ''
        fs = [f for f in files if f.startswith(base)]
        if d and fs and all(f in ex for f in fs):
            out.append(d + '/**'); return
        subs = set()
        for f in sorted(fs):
            rest = f[len(base):]
            if '/' in rest: subs.add(base + rest.split('/')[0])
            elif f in ex: out.append(f)
        for s in sorted(subs): walk(s)
    walk('')
    pom = os.path.join(ROOT, 'pom.xml'); p = open(pom).read()
    body = "\n".join("      " + e for e in out) or "      **/none/**"
    p = re.sub(r'(<compile.excludes>\n).*?(\n    </compile.excludes>)', lambda m: m.group(1) + body + m.group(2), p, flags=re.S)
    open(pom, 'w').write(p)
files = all_files(); ex = expand(read_patterns(), files)
cmd = sys.argv[1] if len(sys.argv) > 1 else 'list'
if cmd == 'list':
    print("\n".join(sorted(ex)))
elif cmd in ('include', 'exclude'):
    for a in sys.argv[2:]:
        a = a.rstrip('/')
        sel = {f for f in files if f == a or f.startswith(a + '/')}
        ex = ex - sel if cmd == 'include' else ex | sel
    write(ex, files)
elif cmd == 'fix':
    rounds = int(sys.argv[2]) if len(sys.argv) > 2 else 30
    added = set()
    for i in range(rounds):
        write(ex, files)
        r = subprocess.run(['mvn', '-B', '-o', '-q', 'compile'], capture_output=True, text=True, cwd=ROOT)
        out = r.stdout + r.stderr
        open('/tmp/excludes-fix-%d.log' % os.getpid(), 'w').write(out)
        bad = {m.group(1) for m in re.finditer(r'(?:e: file://|\[ERROR\] )' + re.escape(ROOT) + r'/target/compile-src/(\S+?\.(?:kt|java))', out)}
        if r.returncode == 0:
            break
        new = bad - ex
        if not new:
            print(out[-4000:]); print('compile fails outside src/main/java (stubs/, generated R, resources?)'); break
        ex |= new; added |= new
        print('round', i, 'excluded', len(new), flush=True)
    write(ex, files)
    print("\n".join(sorted(added)))
