# Full fixed point: Java (src/main/java + stubs + generated) and Kotlin; writes /tmp/w/excl.txt, kexcl.txt, err*.txt
import subprocess, re, os, glob, shutil
os.chdir('/work/main')
M=os.path.expanduser('~/.m2/repository/')
cp=[c for c in open('/tmp/w/cp.txt').read().strip().split(':') if c.endswith('.jar')]+['target/classes',M+'org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar']
K=':'.join([M+'org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar',M+'org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar',M+'org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar',M+'org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar',M+'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar']+glob.glob(M+'org/jetbrains/annotations/*/*.jar')[:1]+glob.glob(M+'org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar'))
libre=[re.compile('^'+re.escape(l.split('|')[0]).replace(r'\*','[^/]*')+'$') for l in open('/tmp/w/libcopies.txt').read().strip().split('\n')]
def islib(f):
    rel=f[len('src/main/java/'):] if f.startswith('src/main/java/') else None
    return rel is not None and any(r.match(rel) for r in libre)
allf=subprocess.run('find src/main/java stubs target/generated-sources/protobuf -name "*.java" -o -name "*.kt" 2>/dev/null',shell=True,capture_output=True,text=True).stdout.split()
allf=sorted(f for f in allf if not islib(f))
java=[f for f in allf if f.endswith('.java')]; kts=[f for f in allf if f.endswith('.kt')]
def rel(f):
    for p in ('src/main/java/','target/generated-sources/protobuf/java/','target/generated-sources/protobuf/grpc-java/'):
        if f.startswith(p): return f[len(p):]
    return None
treerel={rel(f):f for f in java if f.startswith('src/main/java/')}
gen_twin={f:treerel[rel(f)] for f in java if f.startswith('target/') and rel(f) in treerel}
for f in glob.glob('/tmp/w/err*.txt'): os.remove(f)
jex=set(); kex=set(); rnd=0
for outer in range(4):
    shutil.rmtree('/tmp/w/kout',ignore_errors=True); kex=set()
    # kotlin
    for it in range(15):
        inc=[f for f in kts if f not in kex]
        if not inc: break
        jin=[f for f in java if f not in jex and not (f in gen_twin and gen_twin[f] not in jex)]
        r=subprocess.run(['java','-cp',K,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-nowarn','-no-stdlib','-jvm-target','17','-d','/tmp/w/kout','-cp',':'.join(cp)]+inc+jin,capture_output=True,text=True)
        bad=set(m.group(1) for m in re.finditer(r'^(\S+\.kt):\d+:\d+: error', r.stderr, re.M))
        if r.returncode==0: break
        if not bad: print(r.stderr[-1500:]); break
        kex|=bad
    kchanged=True
    # java
    before=set(jex)
    jex=set()
    for it in range(30):
        inc=[f for f in java if f not in jex and not (f in gen_twin and gen_twin[f] not in jex)]
        open('/tmp/w/srcs.txt','w').write('\n'.join(inc))
        r=subprocess.run(['javac','-nowarn','-proc:none','-encoding','UTF-8','-Xmaxerrs','100000','-d','/tmp/w/out','-cp',':'.join(cp+['/tmp/w/kout']),'@/tmp/w/srcs.txt'],capture_output=True,text=True)
        bad=set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M))
        open('/tmp/w/err%d.txt'%rnd,'w').write(r.stderr); rnd+=1
        if r.returncode==0: break
        if not bad: print(r.stderr[-1500:]); break
        jex|=bad
    print('outer',outer,'java ok',len(java)-len(jex),'of',len(java),'kt ok',len(kts)-len(kex),'of',len(kts),flush=True)
    if jex==before and outer>0: break
open('/tmp/w/excl.txt','w').write('\n'.join(sorted(jex)))
open('/tmp/w/kexcl.txt','w').write('\n'.join(sorted(kex)))
