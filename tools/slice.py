#!/usr/bin/env python3
"""usage: python3 /tmp/w/slice.py [PATH-PREFIX...]
Runs javac over every .java file of /work/main/src/main/java (plus generated proto sources under
target/generated-sources/protobuf if present), drops the files with errors, and repeats until the rest compiles.
Prints how many compile, then, for the files under the given prefixes (relative to src/main/java) that
still fail, the first errors of each. Takes about a minute. Private temp dir per run, safe to run concurrently."""
import subprocess, re, os, sys, tempfile, glob
os.chdir('/work/main')
M=os.path.expanduser('~/.m2/repository/')
cp=[c for c in open('/tmp/w/cp.txt').read().strip().split(':') if c.endswith('.jar')]+['target/classes',M+'org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar']
cp+=[p for p in os.environ.get('EXTRA_CP','').split(':') if p]
files=sorted(subprocess.run('find src/main/java stubs target/generated-sources/protobuf -name "*.java" 2>/dev/null',shell=True,capture_output=True,text=True).stdout.split())
files=[f for f in files if '$' not in f]
# one copy per class: a tree file in README's "Copies of library classes" gives way to protoc output, else the tree file wins
_rd=open('README.md',encoding='utf-8').read().split('\n### Copies of library classes',1)[1].split('\n### ',1)[0]
_pats=[re.compile(re.escape(p).replace(r'\*','[^/]*')+'$') for p in re.findall(r'^- `([^`]+)`',_rd,re.M)]
_gen={}
for f in files:
    m=re.match(r'target/generated-sources/protobuf/[^/]+/(.*)',f)
    if m: _gen[m.group(1)]=f
_drop=set()
for f in files:
    if f.startswith('src/main/java/'):
        rel=f[len('src/main/java/'):]
        if rel in _gen: _drop.add(f if any(p.match(rel) for p in _pats) else _gen[rel])
files=[f for f in files if f not in _drop]
tmp=tempfile.mkdtemp()
# Kotlin first: every .kt file that kotlinc compiles (against all Java sources) goes on javac's class path
K=':'.join([M+'org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar',M+'org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar',M+'org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar',M+'org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar',M+'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar']+glob.glob(M+'org/jetbrains/annotations/*/*.jar')[:1]+glob.glob(M+'org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar'))
_lib=[re.compile('^'+re.escape(l.split('|')[0]).replace(r'\*','[^/]*')+'$') for l in open('/tmp/w/libcopies.txt').read().strip().split('\n')]
kts=[f for f in subprocess.run('find src/main/java -name "*.kt"',shell=True,capture_output=True,text=True).stdout.split() if not any(r.match(f[len('src/main/java/'):]) for r in _lib)]
kex=set()
for it in range(15):
    inc=[f for f in kts if f not in kex]
    if not inc: break
    r=subprocess.run(['java','-cp',K,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-nowarn','-no-stdlib','-jvm-target','17','-d',tmp+'/kout','-cp',':'.join(cp)]+inc+files,capture_output=True,text=True)
    bad=set(m.group(1) for m in re.finditer(r'^(\S+\.kt):\d+:\d+: error', r.stderr, re.M))
    if r.returncode==0 or not bad: break
    kex|=bad
print('kotlin: %d of %d compile; failing: %s'%(len(kts)-len(kex),len(kts),' '.join(sorted(f[len('src/main/java/'):] for f in kex))))
cp.append(tmp+'/kout')
excl={}
for it in range(30):
    inc=[f for f in files if f not in excl]
    open(tmp+'/srcs','w').write('\n'.join(inc))
    r=subprocess.run(['javac','-nowarn','-proc:none','-encoding','UTF-8','-Xmaxerrs','100000','-d',tmp+'/out','-cp',':'.join(cp),'@'+tmp+'/srcs'],capture_output=True,text=True)
    blocks=re.split(r'\n(?=\S+\.java:\d+: )',r.stderr)
    bad={}
    for b in blocks:
        m=re.match(r'(\S+\.java):\d+: error',b)
        if m: bad.setdefault(m.group(1),[]).append(b)
    if r.returncode==0 or not bad: break
    for f,bs in bad.items(): excl[f]=(it,bs)
print('compile:',len(files)-len(excl),'of',len(files),'  rc',r.returncode)
if r.returncode and not bad: print(r.stderr[-2000:])
pre=sys.argv[1:]
for f,(it,bs) in sorted(excl.items()):
    rel=f[len('src/main/java/'):] if f.startswith('src/main/java/') else f
    if pre and not any(rel.startswith(p) or f.startswith(p) for p in pre): continue
    print('=== FAILS (round %d): %s'%(it,f))
    for b in bs[:6]: print(b.rstrip())
    if len(bs)>6: print('... %d more errors'%(len(bs)-6))
