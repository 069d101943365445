#!/usr/bin/env python3
"""Flat, non-transitive dependency list for Maven from Gradle module metadata (maintainer tool).

usage: resolve-android-deps.py [--test] g:a:v ... [--force g:a:v ...] [--omit g:a|g:*]   (or @file with one argument per line)
Reads each module's .module (else its POM) from the local repository, fetching what is missing with mvn
in batches; follows KMP available-at redirects to the android/jvm variant; applies dependencyConstraints
of modules in the graph; the highest version wins unless --force pins it. Prints <dependency> elements;
artifacts reached only from --test roots get test scope; unserved ones are printed as NOT SERVED comments.
"""
import json, os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

REPO = os.environ.get('MAVEN_REPO', os.path.expanduser('~/.m2/repository'))
missing = set()   # (g,a,v) whose POM is not served
tried = set()


def path(g, a, v, ext):
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.{ext}')


def fetch(gavs):
    """Download .pom and .module of gavs with one mvn run (non-transitive)."""
    gavs = [x for x in gavs if x not in tried]
    if not gavs:
        return
    tried.update(gavs)
    deps = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>'
        '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
        for g, a, v in gavs for t in ('pom', 'module'))
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>'
                    f'<version>0</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
        subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'),
                        'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    # a failed batch may stop early: ask for each absent POM (and module) on its own
    todo = [x for x in gavs if not os.path.exists(path(*x, 'pom'))]
    for i in range(0, len(todo), 8):
        procs = [subprocess.Popen(['mvn', '-B', '-q', 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get',
                                   f'-Dartifact={g}:{a}:{v}:{t}', '-Dtransitive=false'],
                                  stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
                 for g, a, v in todo[i:i + 8] for t in ('pom', 'module')]
        for p in procs:
            p.wait()
    for g, a, v in gavs:
        if not os.path.exists(path(g, a, v, 'pom')):
            missing.add((g, a, v))


def vkey(v):
    parts = re.findall(r'\d+|[A-Za-z]+', v)
    order = {'dev': -3, 'alpha': -2, 'a': -2, 'beta': -1, 'b': -1, 'rc': 0, 'cr': 0, 'm': -1, 'eap': -2}
    out = []
    for p in parts:
        out.append((2, int(p), '') if p.isdigit() else (1, order.get(p.lower(), -4), p.lower()))
    out.append((1.5, 0, ''))  # release (end) is above any qualifier, below any further number
    return out


def pom_info(g, a, v):
    """(packaging, [(g,a,v)]) from the POM, with simple property and parent resolution."""
    ns = {'m': 'http://maven.apache.org/POM/4.0.0'}
    props, managed, deps, packaging = {}, {}, [], 'jar'
    chain = []
    cg, ca, cv = g, a, v
    while cg:
        p = path(cg, ca, cv, 'pom')
        if not os.path.exists(p):
            fetch([(cg, ca, cv)])
            if not os.path.exists(p):
                break
        root = ET.parse(p).getroot()
        chain.append(root)
        par = root.find('m:parent', ns)
        if par is None:
            break
        cg, ca, cv = (par.findtext(f'm:{k}', '', ns) for k in ('groupId', 'artifactId', 'version'))
    for root in reversed(chain):
        props.update({'project.version': root.findtext('m:version', v, ns) or v,
                      'project.groupId': root.findtext('m:groupId', g, ns) or g})
        for pr in root.findall('m:properties/*', ns):
            props[pr.tag.split('}')[1]] = (pr.text or '').strip()
        for d in root.findall('m:dependencyManagement/m:dependencies/m:dependency', ns):
            managed[(d.findtext('m:groupId', '', ns), d.findtext('m:artifactId', '', ns))] = d.findtext('m:version', '', ns)
    props.update({'project.version': v, 'version': v, 'pom.version': v, 'project.groupId': g})

    def sub(s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    if chain:
        packaging = chain[0].findtext('m:packaging', 'jar', ns)
        for d in chain[0].findall('m:dependencies/m:dependency', ns):
            if d.findtext('m:scope', 'compile', ns) not in ('compile', 'runtime') or d.findtext('m:optional', 'false', ns) == 'true':
                continue
            dg, da = sub(d.findtext('m:groupId', '', ns)), sub(d.findtext('m:artifactId', '', ns))
            dv = sub(d.findtext('m:version', '', ns) or managed.get((dg, da), '') or '')
            dv = dv.strip('[]()').split(',')[0]
            if dv and dv != 'unspecified':
                deps.append((dg, da, dv))
    return ('aar' if packaging == 'aar' else 'jar'), deps


def variant_score(var):
    at = var.get('attributes', {})
    if at.get('org.gradle.category', 'library') != 'library' or at.get('org.gradle.docstype'):
        return None
    usage = at.get('org.gradle.usage', '')
    plat = at.get('org.jetbrains.kotlin.platform.type')
    if plat not in (None, 'androidJvm', 'jvm'):
        return None
    if usage not in ('java-runtime', 'java-api', 'kotlin-runtime', 'kotlin-api'):
        return None
    env = at.get('org.gradle.jvm.environment')
    return (plat == 'androidJvm' or env == 'android', plat == 'jvm', 'runtime' in usage,
            at.get('com.android.build.api.attributes.BuildTypeAttr') != 'debug')


info_cache = {}


def info(g, a, v):
    """None if not served, else dict(redirect, type, deps, constraints)."""
    key = (g, a, v)
    if key in info_cache:
        return info_cache[key]
    mp = path(g, a, v, 'module')
    if not os.path.exists(mp) and not os.path.exists(path(g, a, v, 'pom')):
        fetch([key])
    if key in missing or not os.path.exists(path(g, a, v, 'pom')):
        info_cache[key] = None
        return None
    res = {'redirect': None, 'type': 'jar', 'classifier': None, 'deps': [], 'constraints': []}
    if os.path.exists(mp):
        with open(mp) as f:
            meta = json.load(f)
        vs = [(variant_score(x), x) for x in meta.get('variants', [])]
        vs = [x for x in vs if x[0] is not None]
        if vs:
            var = max(vs, key=lambda x: x[0])[1]
            if 'available-at' in var:
                r = var['available-at']
                res['redirect'] = (r['group'], r['module'], r['version'])
            for f in var.get('files', []):
                base, ext = f['name'].rsplit('.', 1)
                res['type'] = 'aar' if ext == 'aar' else 'jar'
                if base.startswith(f'{a}-{v}-'):
                    res['classifier'] = base[len(f'{a}-{v}-'):]
            if not var.get('files') and 'available-at' not in var:
                res['type'] = None  # metadata only
            for d in var.get('dependencies', []):
                if d.get('attributes', {}).get('org.gradle.category') in ('platform', 'enforced-platform'):
                    continue
                ver = d.get('version', {})
                dv = ver.get('strictly') or ver.get('requires') or ver.get('prefers')
                if dv:
                    res['deps'].append((d['group'], d['module'], dv.strip('[]()').split(',')[0]))
            for d in var.get('dependencyConstraints', []):
                ver = d.get('version', {})
                dv = ver.get('strictly') or ver.get('requires') or ver.get('prefers')
                if dv:
                    res['constraints'].append((d['group'], d['module'], dv.strip('[]()').split(',')[0]))
            info_cache[key] = res
            return res
        if meta.get('variants'):
            res['type'] = None  # no JVM variant: metadata only
            info_cache[key] = res
            return res
    packaging, deps = pom_info(g, a, v)
    res['type'] = packaging
    res['deps'] = deps
    info_cache[key] = res
    return res


def main(argv):
    args = []
    for x in argv:
        if x.startswith('@'):
            with open(x[1:]) as f:
                args += [l.split('#')[0].strip() for l in f if l.split('#')[0].strip()]
        else:
            args.append(x)
    roots, forced, mode, omit = [], {}, None, set()
    for x in args:
        for tok in x.split():
            if tok in ('--force', '--test', '--omit'):
                mode = tok
                continue
            if mode == '--omit':
                omit.add(tuple(tok.split(':')[:2]))
                mode = None
                continue
            g, a, v = tok.split(':')
            if mode == '--force':
                forced[(g, a)] = v
            else:
                roots.append(((g, a, v), mode == '--test'))
            mode = None
    selected = {}
    for _ in range(30):
        requests, scope_main, reached = {}, set(), {}
        for test_pass in (False, True):
            queue = [gav for gav, t in roots if t == test_pass]
            seen = set()
            for g, a, v in queue:
                requests.setdefault((g, a), set()).add(v)
            while queue:
                nxt = []
                need = set()
                for g, a, v in queue:
                    ga = (g, a)
                    v = forced.get(ga) or selected.get(ga, v)
                    if (ga, v) in seen:
                        continue
                    if (g, a, v) not in info_cache and not os.path.exists(path(g, a, v, 'pom')):
                        need.add((g, a, v))
                if need:
                    fetch(sorted(need))
                for g, a, v in queue:
                    ga = (g, a)
                    v = forced.get(ga) or selected.get(ga, v)
                    if (ga, v) in seen or ga in omit or (g, '*') in omit:
                        continue
                    seen.add((ga, v))
                    reached[ga] = v
                    if not test_pass:
                        scope_main.add(ga)
                    i = info(g, a, v)
                    if i is None:
                        continue
                    subs = list(i['deps']) + ([i['redirect']] if i['redirect'] else [])
                    for dg, da, dv in subs:
                        requests.setdefault((dg, da), set()).add(dv)
                        nxt.append((dg, da, dv))
                    for cg, ca, cv in i['constraints']:
                        requests.setdefault((cg, ca), set()).add(cv)
                queue = nxt
        new = {ga: forced.get(ga) or max(vs, key=vkey) for ga, vs in requests.items()}
        if all(selected.get(ga) == new[ga] for ga in reached):
            break
        selected = new
    out = []
    for ga in sorted(reached):
        v = reached[ga]
        i = info(ga[0], ga[1], v)
        test = ga not in scope_main
        if i is None:
            out.append(f'    <!-- NOT SERVED: {ga[0]}:{ga[1]}:{v}{" (test)" if test else ""} -->')
            continue
        if i['redirect'] or i['type'] is None:
            continue
        out.append('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s%s'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   % (ga[0], ga[1], v, '<type>aar</type>' if i['type'] == 'aar' else '',
                      '<classifier>%s</classifier>' % i['classifier'] if i['classifier'] else '',
                      '<scope>test</scope>' if test else ''))
    print('\n'.join(out))


if __name__ == '__main__':
    main(sys.argv[1:])
