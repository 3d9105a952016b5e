#!/usr/bin/env python3
"""Computes, by compiling, which first-commit files don't compile yet, and writes that list into
pom.xml's compiler excludes (between the LEFT-OUT markers) and README.md's list.
Run after `mvn generate-sources` (R and the AAR classes must be in target/)."""
import os, re, subprocess, sys

os.chdir(subprocess.check_output(['git', 'rev-parse', '--show-toplevel']).decode().strip())
subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = open('target/cp.txt').read().strip() + ':target/classes'
roots = ['src/main/java', 'stubs', 'target/generated-sources/r']
every = subprocess.check_output(['find'] + roots + ['-name', '*.java']).decode().split()
first_rev = subprocess.check_output(['git', 'rev-list', '--max-parents=0', 'HEAD']).decode().split()[-1]
first = set(subprocess.check_output(['git', 'ls-tree', '-r', '--name-only', first_rev, 'src/main/java']).decode().split())
out = 'target/left-out-classes'
os.makedirs(out, exist_ok=True)
left = set()
while True:
    with open('target/left-out-files.txt', 'w') as f:
        f.write('\n'.join(p for p in every if p not in left))
    run = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-source', '8',
                          '-target', '8', '-proc:none', '-d', out, '-cp', cp, '@target/left-out-files.txt'],
                         capture_output=True, text=True)
    failing = set(re.findall(r'^(\S+\.java):\d+: error', run.stderr, re.M))
    if not failing:
        break
    others = failing - first
    if others:
        sys.exit('files that are not first-commit code fail to compile:\n' + run.stderr)
    left |= failing
names = sorted(p[len('src/main/java/'):] for p in left)
pom = open('pom.xml').read()
block = ''.join('            <exclude>%s</exclude>\n' % n for n in names)
pom = re.sub(r'(<!--LEFT-OUT-START-->\n).*?(<!--LEFT-OUT-END-->)', lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
readme = open('README.md').read()
listing = ''.join('- `%s`\n' % n for n in names) or '(none)\n'
readme = re.sub(r'(<!--LEFT-OUT-START-->\n).*?(<!--LEFT-OUT-END-->)', lambda m: m.group(1) + listing + m.group(2), readme, flags=re.S)
open('README.md', 'w').write(readme)
print('%d of %d first-commit files left out' % (len(names), len(first)))
