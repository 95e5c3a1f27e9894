#!/usr/bin/env python3
"""Runs in build/libs: unpacks each AAR of target/aar-files into target/aars/<name> (res and manifest for aapt),
and its classes.jar and libs/*.jar into target/classes, so the app compiles against them; androidx.test's monitor,
which Robolectric needs, goes to target/test-classes-aar instead."""
import io, os, shutil, sys, zipfile

target = sys.argv[1]
for d in ('aars', 'classes', 'test-classes-aar'):
    shutil.rmtree(os.path.join(target, d), ignore_errors=True)
files = os.path.join(target, 'aar-files')
for f in sorted(os.listdir(files)):
    name = f[:-4]
    out = os.path.join(target, 'aars', name)
    with zipfile.ZipFile(os.path.join(files, f)) as aar:
        aar.extractall(out)
    classes = os.path.join(target, 'test-classes-aar' if name == 'monitor' else 'classes')
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry.endswith('/') or entry.startswith('META-INF/') and entry.endswith(('.SF', '.RSA', '.DSA')) \
                        or entry == 'module-info.class':
                    continue
                dest = os.path.join(classes, entry)
                if not os.path.exists(dest):
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    with open(dest, 'wb') as o:
                        o.write(z.read(entry))
