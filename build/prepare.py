#!/usr/bin/env python3
"""Runs before the app's compile (build/app, generate-sources):
1. links every source file of src/main/java that build/excluded-sources.txt does not name into target/src;
2. copies each library's res (unpacked by build/libs) under target/libres with the changes Debian's aapt
   (framework-res.apk is API 29) needs, then runs aapt: R for the app and each library, and the resources apk
   (assets included) that Robolectric reads, named in target/test-config/.../test_config.properties."""
import os, re, shutil, subprocess, sys

app = os.path.abspath(sys.argv[1])            # build/app
top = os.path.abspath(os.path.join(app, '..', '..'))
target = os.path.join(app, 'target')
src = os.path.join(top, 'src', 'main', 'java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'

def link_sources():
    excluded = set()
    with open(os.path.join(top, 'build', 'excluded-sources.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                excluded.add(line)
    out = os.path.join(target, 'src')
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), src)
            if rel in excluded or not name.endswith(('.kt', '.java')):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.join(d, name), dest)

def framework_attrs():
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', dump))

def macros(text, table):
    for k, v in table.items():
        text = text.replace('@macro/' + k, v)
    return text

def fix_values(text, known, extra_attrs):
    text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*?(/>|>.*?</item>)',
                  lambda m: m.group(0) if m.group(1) in known else '', text, flags=re.S)

    def styleable(m):
        seen, body = set(), []
        for a in re.finditer(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(/>|>.*?</attr>)', m.group(2), re.S):
            name, whole = a.group(1), a.group(0)
            if name.startswith('android:'):
                x = name[8:]
                if x in known:
                    whole = '<attr name="%s"/>' % name
                else:
                    name = 'android_' + x
                    extra_attrs.add(name)
                    whole = '<attr name="%s"/>' % name
            if name in seen:
                continue
            seen.add(name)
            body.append(whole)
        return m.group(1) + '\n'.join(body) + '</declare-styleable>'
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)

def fix_other(text, known):
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', text)
    return text.replace('"@id/', '"@+id/')

def library_res():
    known = framework_attrs()
    libres = os.path.join(target, 'libres')
    shutil.rmtree(libres, ignore_errors=True)
    aars = os.path.join(top, 'build', 'libs', 'target', 'aars')
    dirs, packages, extra_attrs, table = [], [], set(), {}
    for name in os.listdir(aars):
        values = os.path.join(aars, name, 'res', 'values', 'values.xml')
        if os.path.exists(values):
            for k, v in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(values, encoding='utf-8').read(), re.S):
                table[k] = v.strip()
    for name in sorted(os.listdir(aars)):
        res = os.path.join(aars, name, 'res')
        manifest = os.path.join(aars, name, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if pkg and os.path.isdir(res) and os.listdir(res):
                packages.append(pkg.group(1))
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        out = os.path.join(libres, name)
        for folder in os.listdir(res):
            v = re.search(r'-v(\d+)$', folder)
            if v and int(v.group(1)) >= 31:
                continue
            for f in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, f)
                os.makedirs(os.path.join(out, folder), exist_ok=True)
                dest = os.path.join(out, folder, f)
                if f.endswith('.xml'):
                    text = macros(open(path, encoding='utf-8').read(), table)
                    text = fix_values(text, known, extra_attrs) if folder.startswith('values') else fix_other(text, known)
                    open(dest, 'w', encoding='utf-8').write(text)
                else:
                    shutil.copy(path, dest)
        dirs.append(out)
    extra = os.path.join(libres, '_extra', 'values')
    os.makedirs(extra)
    with open(os.path.join(extra, 'attrs.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join(
            '<attr name="%s" format="reference|color|dimension|string|integer|float|boolean|fraction"/>\n' % a
            for a in sorted(extra_attrs)) + '</resources>\n')
    dirs.append(os.path.dirname(extra))
    return dirs, sorted(set(packages) - {'com.ralveria.dasbible'})

def aapt(dirs, packages):
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.ap_')
    manifest = os.path.join(top, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '--extra-packages', ':'.join(['soldavan.multiplatform'] + packages),
           '-M', manifest, '-S', os.path.join(top, 'src', 'main', 'res'), '-S', os.path.join(top, 'stubs', 'res')]
    for d in dirs:
        cmd += ['-S', d]
    assets = os.path.join(top, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('aapt failed')
    conf = os.path.join(target, 'test-config', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\n' % (apk, manifest))

link_sources()
aapt(*library_res())
