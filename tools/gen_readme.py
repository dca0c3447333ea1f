import re, os, subprocess, collections
os.chdir('/work/main')
def rx(p): return re.compile('^'+re.escape(p).replace(r'\*\*','.*').replace(r'\*','[^/]*')+'$')
libs=[l.split('|') for l in open('/tmp/w/libcopies.txt').read().strip().split('\n')]
libre=[(rx(p),p,r) for p,r in libs]
files=sorted(os.path.relpath(f,'src/main/java') for f in subprocess.check_output(['find','src/main/java','-type','f']).decode().split())
excl=set(os.path.relpath(f,'src/main/java') for f in open('/tmp/w/excl.txt').read().split())
kex=set(os.path.relpath(f,'src/main/java') for f in open('/tmp/w/kexcl.txt').read().split()) if os.path.exists('/tmp/w/kexcl.txt') else set()
# errors per file from first round where it failed
need=collections.defaultdict(list)
for i in range(10):
    fn='/tmp/w/err%d.txt'%i
    if not os.path.exists(fn): break
    txt=open(fn).read()
    blocks=re.split(r'\n(?=src/main/java/\S+\.java:\d+: )',txt)
    for b in blocks:
        m=re.match(r'src/main/java/(\S+\.java):\d+: error: (.*)',b)
        if not m: continue
        f,msg=m.group(1),m.group(2)
        if f in need and need[f][0][0]!=i: continue
        s=None
        mm=re.search(r'symbol:\s+(?:class|variable|method|static) (\S+?)(\(|$)',b,re.M)
        loc=re.search(r'location:\s+(?:class|interface|variable \S+ of type|package) (\S+)',b)
        if msg.startswith('package ') and 'does not exist' in msg: s=msg.split()[1]
        elif mm:
            s=mm.group(1)
            if loc and 'method' in b.split('symbol:')[1].split('\n')[0]: s=loc.group(1).split('.')[-1]+'.'+s
            elif loc and not re.search(r'symbol:\s+class',b): s=loc.group(1).split('.')[-1]+'.'+s
        else: s=msg[:60]
        need[f].append((i,s))
out=[]
groups=collections.OrderedDict()
for f in files:
    lib=next(((p,r) for r_,p,r in libre if r_.match(f)),None)
    if lib:
        groups.setdefault(('lib',lib[0],lib[1]),[]).append(f); continue
    if f.endswith('.kt'):
        if 'src/main/java/'+f in open('/tmp/w/kexcl.txt').read().split() or True and ('src/main/java/'+f) in set(open('/tmp/w/kexcl.txt').read().split()):
            out.append((f,'Kotlin; does not compile yet (missing project classes or renamed library names)'))
        continue
    if f in excl:
        ns=[]
        for _,s in need[f]:
            if s not in ns: ns.append(s)
        r='needs '+', '.join('`%s`'%x for x in ns[:4])+(' and %d more'%(len(ns)-4) if len(ns)>4 else '')
        out.append((f,r))
lines=['## Left out','',
'The build compiles every file of `src/main/java` except those listed here; `build-res.sh` reads this list',
'(each line `- \\`path\\``, relative to `src/main/java`; `*` stands for any name within one folder) and lays',
'out the rest in `target/slice`. As the missing classes are written, files leave this list.','',
'### Copies of library classes',
'The real library (a dependency) or a build step supplies these classes; the copies stay in the tree.','']
for (k,p,r),fs in groups.items():
    lines.append('- `%s` — %s'%(p,r))
lines+=['','### Files that do not compile yet',
'Each needs a class or member that is missing from the tree (a project class not written yet, a protobuf',
'message, `R`, or a library name still written under its R8 name); the first names javac reports are given.','']
for f,r in out: lines.append('- `%s` — %s'%(f,r))
open('/tmp/w/leftout.md','w').write('\n'.join(lines)+'\n')
print(len(out),len(groups))
