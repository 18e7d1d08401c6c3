#!/usr/bin/env python3
"""Rewrites the flat dependency list in ../pom.xml from flat-main.txt and flat-test.txt
(both made by ../shared/build/flatten.py from roots-main.txt and roots-test.txt)."""
import os, re
here = os.path.dirname(os.path.abspath(__file__))
read = lambda n: [l.strip().split(':') for l in open(os.path.join(here, n)) if l.strip()]
main, test = read('flat-main.txt'), read('flat-test.txt')
known = {(g, a) for g, a, v, t in main}
ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
def dep(g, a, v, t, scope=''):
    ty = '<type>aar</type>' if t == 'aar' else ''
    sc = f'<scope>{scope}</scope>' if scope else ''
    return f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ty}{sc}{ex}</dependency>'
lines = [dep(*d) for d in main]
mark_main = '<!-- flat main list -->'
mark_test = '<!-- flat test list -->'
tests = [dep(g, a, '1.8.1' if a == 'kotlinx-coroutines-test-jvm' else v, t, 'test')
         for g, a, v, t in test if (g, a) not in known and g not in ('junit', 'org.jetbrains.kotlin')]
pom = open(os.path.join(here, '..', 'pom.xml')).read()
for mark, body in ((mark_main, lines), (mark_test, tests)):
    pom = re.sub(re.escape(mark) + r'\n(?:.*?\n)?(\s*<!-- end -->)', lambda m: mark + '\n' + '\n'.join(body) + '\n' + m.group(1), pom, flags=re.S)
open(os.path.join(here, '..', 'pom.xml'), 'w').write(pom)
