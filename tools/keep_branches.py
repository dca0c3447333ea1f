# Moves the first-commit lines that a change removed in bulk (library branches of merged classes, inlined library
# code replaced by a public call) into src/main/library-branches/<path>.txt, so they stay in the tree out of the build.
import subprocess, difflib, os, sys
os.chdir('/work/main')
first=subprocess.check_output(['git','rev-list','--max-parents=0','HEAD']).decode().split()[-1]
changed=subprocess.check_output(['git','diff','--name-only',first,'--','src/main/java']).decode().split()
total=0
for f in changed:
    try: old=subprocess.check_output(['git','show',f'{first}:{f}']).decode('utf-8','replace').splitlines()
    except subprocess.CalledProcessError: continue
    if not os.path.exists(f): continue
    new=open(f,encoding='utf-8',errors='replace').read().splitlines()
    sm=difflib.SequenceMatcher(None,old,new,autojunk=False)
    kept=[]
    for op,i1,i2,j1,j2 in sm.get_opcodes():
        d=i2-i1; a=j2-j1
        if op in ('delete','replace') and d>=4 and a*4<=d:
            kept.append('// lines %d-%d'%(i1+1,i2)); kept+=old[i1:i2]; total+=d
    out='src/main/library-branches/'+f[len('src/main/java/'):]+'.txt'
    if kept:
        os.makedirs(os.path.dirname(out),exist_ok=True)
        open(out,'w',encoding='utf-8').write('// First-commit lines of %s that are library internals, removed from the build\n'%f[len('src/main/java/'):]+'\n'.join(kept)+'\n')
    elif os.path.exists(out): os.remove(out)
print('moved',total,'lines')
