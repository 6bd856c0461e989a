#!/usr/bin/env python3
"""Android resources without the SDK: python3 android-res.py <basedir> <build dir> <android-all.jar>
Run by Maven in generate-sources, after the AARs were copied to target/aar (and target/aar-test).
Needs Debian's aapt and android-framework-res."""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

basedir, build, android_all = sys.argv[1:4]
FW = '/usr/share/android-framework-res/framework-res.apk'
A = '{http://schemas.android.com/apk/res/android}'
if not shutil.which('aapt') or not os.path.exists(FW):
    sys.exit('android-res.py: apt-get install -y aapt android-framework-res')
src_manifest = os.path.join(basedir, 'src/main/AndroidManifest.xml')
app_res, app_assets = os.path.join(basedir, 'src/main/res'), os.path.join(basedir, 'src/main/assets')
gen = os.path.join(build, 'generated-sources/aapt')

# 0. the one exclusion list: copy src/main/java minus build-exclude.txt to the source dir both compilers use
src, app_src = os.path.join(basedir, 'src/main/java'), os.path.join(build, 'generated-sources/app')
excluded = [l.split('#')[0].strip() for l in open(os.path.join(basedir, 'build-exclude.txt'))]
excluded = [l for l in excluded if l]
shutil.rmtree(app_src, ignore_errors=True)
shutil.copytree(src, app_src, ignore=lambda d, names: [n for n in names if os.path.relpath(
    os.path.join(d, n), src) in excluded or os.path.relpath(os.path.join(d, n), src).rstrip('/') + '/' in excluded])
print('build-exclude.txt keeps %d entries out of the build' % len(excluded))


# 1. unpack each AAR; its classes.jar (+ libs/*.jar) go into target/classes or target/test-classes
def unpack(aar_dir, class_dir):
    libs = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        out = aar[:-4]
        shutil.rmtree(out, ignore_errors=True)
        zipfile.ZipFile(aar).extractall(out)
        for jar in glob.glob(out + '/classes.jar') + glob.glob(out + '/libs/*.jar'):
            z = zipfile.ZipFile(jar)
            z.extractall(class_dir, [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])
        res, rtxt = os.path.join(out, 'res'), os.path.join(out, 'R.txt')
        libs.append(dict(dir=out, manifest=os.path.join(out, 'AndroidManifest.xml'),
                         res=res if os.path.isdir(res) and os.listdir(res) else None,
                         has_r=os.path.exists(rtxt) and os.path.getsize(rtxt) > 0))
    return libs


libs = unpack(os.path.join(build, 'aar'), os.path.join(build, 'classes'))
unpack(os.path.join(build, 'aar-test'), os.path.join(build, 'test-classes'))
res_dirs = [l['res'] for l in libs if l['res']]

# 2. aapt2-only syntax that aapt 10 rejects
files = {f: open(f, encoding='utf-8').read() for d in res_dirs for f in glob.glob(d + '/*/*.xml')}
macros = {}
for f, t in files.items():
    folder = os.path.basename(os.path.dirname(f))
    if folder.startswith('values'):
        macros.update(re.findall(r'<macro name="([^"]+)">\s*([^<]*?)\s*</macro>', t))
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)                    # <macro>: inlined below
        t = re.sub(r'<id( [^>]*?)\s*(/>|>\s*</id>)', r'<item type="id"\1/>', t)        # <id name=".."/>
        t = re.sub(r'<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>',                # 30% in a <dimen>
                   r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        t = re.sub(r'(<attr [^>]*?)\s*format="[^"]*"([^>]*?name="android:)', r'\1\2', t)  # android: attr
        t = re.sub(r'(<attr [^>]*?name="android:[^"]+"[^>]*?)\s*format="[^"]*"', r'\1', t)  # re-declared
    elif folder.startswith('layout'):
        t = t.replace('"@id/', '"@+id/')            # forward @id/ references to ids declared later
    files[f] = t
for f, t in files.items():
    for _ in range(5):
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
    open(f, 'w', encoding='utf-8').write(t)

# 3. merge the libraries' manifests into the app's (InitializationProvider & co.)
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', 'http://schemas.android.com/tools')
root = ET.parse(src_manifest).getroot()
package = root.get('package')
app = root.find('application')
key = lambda e: (e.tag, e.get(A + 'name'))
def merge(into, extra):
    for e in extra:
        same = [c for c in into if key(c) == key(e)]
        if same:
            merge(same[0], e)
        else:
            into.append(e)
for l in libs:
    lib = ET.fromstring(open(l['manifest']).read().replace('${applicationId}', package))
    for e in lib.iter():
        for a in [a for a in e.attrib if a.startswith('{http://schemas.android.com/tools}')]:
            del e.attrib[a]
    merge(root, [e for e in lib if e.tag in ('permission', 'uses-permission')])
    if lib.find('application') is not None:
        for a, v in lib.find('application').attrib.items():
            app.attrib.setdefault(a, v)
        merge(app, list(lib.find('application')))
manifest = os.path.join(build, 'AndroidManifest.xml')
ET.ElementTree(root).write(manifest, encoding='utf-8', xml_declaration=True)

# 4. framework symbols newer than API 29 (android:attr/lStar, android:color/system_*): declare
#    them, at their API 35 ids read from android-all, in a mini "android" package for aapt -I
used = set()
for f in [manifest] + glob.glob(app_res + '/*/*.xml') + list(files):
    t = open(f, encoding='utf-8').read()
    used |= {('attr', n) for g in re.findall(r'\bandroid:(\w+)\s*=|name="android:(\w+)"|\?android:(?:attr/)?(\w+)', t)
             for n in g if n}
    used |= set(re.findall(r'@android:([a-z]+)/([\w.]+)', t))
dump = subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True).stdout
missing = used - set(re.findall(r'spec resource 0x\w+ android:(\w+)/([\w.]+):', dump))
javap = subprocess.run(['javap', '-constants', '-cp', android_all] + sorted({'android.R$' + t for t, _ in missing}),
                       capture_output=True, text=True).stdout if missing else ''
ids, cur = {}, None
for line in javap.splitlines():
    cur = (re.findall(r'class android\.R\$(\w+)', line) or [cur])[0]
    for n, v in re.findall(r'static final int (\w+) = (-?\d+);', line):
        ids[(cur, n)] = int(v)
ext = os.path.join(build, 'fw-ext')
os.makedirs(ext + '/res/values', exist_ok=True)
value = {'attr': '<attr name="%s" format="float|reference"/>', 'color': '<color name="%s">#0000</color>',
         'dimen': '<dimen name="%s">0dp</dimen>', 'string': '<string name="%s"/>', 'style': '<style name="%s"/>'}
decl = sorted(k for k in missing if k in ids)
open(ext + '/res/values/public.xml', 'w').write('<resources>%s</resources>' % ''.join(
    '<public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, ids[(t, n)]) for t, n in decl))
open(ext + '/res/values/values.xml', 'w').write('<resources>%s</resources>' % ''.join(
    value[t] % n + '\n' for t, n in decl))
open(ext + '/AndroidManifest.xml', 'w').write('<manifest package="android"/>')
subprocess.run(['aapt', 'package', '-f', '-x', '-M', ext + '/AndroidManifest.xml', '-S', ext + '/res',
                '-F', ext + '.apk'], check=True)

# 5. link everything (first -S wins: app, then libraries) into the .ap_ Robolectric loads
apk, scratch = os.path.join(build, 'resources.ap_'), os.path.join(build, 'aapt-r')
os.makedirs(scratch, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-F', apk,
       '-I', FW, '-I', ext + '.apk', '-J', scratch, '--output-text-symbols', scratch]
cmd += ['-A', app_assets] if os.path.isdir(app_assets) else []
for d in [app_res] + res_dirs:
    cmd += ['-S', d]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode:
    sys.exit('aapt failed:\n' + '\n'.join(l for l in r.stderr.splitlines() if 'ResourceType' not in l))

# 6. compact R.java: the app's with every symbol, each library's with the symbols its R.txt lists
def symbols(path):
    return {(m[1], m[2]): (m[0], m[3]) for m in re.findall(r'^(int(?:\[\])?) (\w+) (\w+) (.*)$', open(path).read(), re.M)}
final = symbols(scratch + '/R.txt')
def write_r(pkg, names):
    classes = {}
    for t, n in sorted(names):
        kind, v = final[(t, n)]
        classes.setdefault(t, []).append('    public static final %s %s = %s;' % (kind, n, v.replace('{ ', '{').replace(' }', '}')))
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(d + '/R.java', 'w').write('package %s;\n\npublic final class R {\n%s\n}\n' % (pkg, '\n'.join(
        '  public static final class %s {\n%s\n  }' % (t, '\n'.join(f)) for t, f in classes.items())))
shutil.rmtree(gen, ignore_errors=True)
write_r(package, final)
stale = 0
for l in libs:
    if l['has_r']:
        wanted = symbols(l['dir'] + '/R.txt')
        stale += sum(1 for k in wanted if k not in final)  # ids of older dependency versions
        write_r(re.search(r'package="([^"]+)"', open(l['manifest']).read()).group(1), [k for k in wanted if k in final])

# 7. Robolectric's build-system API
cfg = os.path.join(build, 'test-classes/com/android/tools')
os.makedirs(cfg, exist_ok=True)
open(cfg + '/test_config.properties', 'w').write(
    'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (manifest, apk, package))
print('android-res.py: %d AARs, %d res dirs linked, %d newer framework symbols declared, '
      'R for %s + %d libraries (%d stale R.txt entries skipped)'
      % (len(libs), len(res_dirs), len(decl), package, sum(l['has_r'] for l in libs), stale))
