#!/usr/bin/env python3
"""Unpacks the aars that Maven copied to target/aars and builds the app's resources with aapt.

Each aar's classes.jar goes into target/classes; its res folder is copied to target/aar-res with the
three rewrites that aapt v1 needs; one `aapt package` call then links the app's res with all of
them against Debian's framework-res and writes R for the app and every aar package, the resource
table (target/launcherbl.ap_) and Robolectric's test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

TARGET = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
GEN = os.path.join(TARGET, 'generated-sources', 'r')
APK = os.path.join(TARGET, 'launcherbl.ap_')


def rewrite(path, layout):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
    new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
    if layout:
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(new)


def unpack(aar, classes, res_root):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if 'classes.jar' in z.namelist():
            jar = os.path.join(TARGET, 'aar-jars', name + '.jar')
            os.makedirs(os.path.dirname(jar), exist_ok=True)
            with open(jar, 'wb') as f:
                f.write(z.read('classes.jar'))
            with zipfile.ZipFile(jar) as j:
                j.extractall(classes, [n for n in j.namelist() if n.endswith('.class')])
        res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if not res:
            return None
        out = os.path.join(res_root, name)
        z.extractall(out, res)
    for path in glob.glob(os.path.join(out, 'res', '*', '*.xml')):
        rewrite(path, os.path.basename(os.path.dirname(path)).startswith('layout'))
    return package, os.path.join(out, 'res')


def strip_clashing_classes(r_java):
    # com/google/android/material/R$drawable.java and R$animator.java of the project stand for
    # these two nested classes; aapt's copies would give javac the same class names twice.
    with open(r_java, encoding='utf-8') as f:
        text = f.read()
    for nested in ('drawable', 'animator'):
        text = re.sub(r'\n    public static final class %s \{.*?\n    \}\n' % nested, '\n', text,
                      flags=re.S)
    with open(r_java, 'w', encoding='utf-8') as f:
        f.write(text)


def main():
    classes = os.path.join(TARGET, 'classes')
    res_root = os.path.join(TARGET, 'aar-res')
    shutil.rmtree(res_root, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    os.makedirs(GEN, exist_ok=True)
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        found = unpack(aar, classes, res_root)
        if found:
            packages.append(found[0])
            res_dirs.append(found[1])
    cmd = ['aapt', 'package', '-f', '-m', '-M', 'src/main/AndroidManifest.xml',
           '-S', 'src/main/res']
    for res in res_dirs:
        cmd += ['-S', res]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    cmd += ['--auto-add-overlay', '-I', FRAMEWORK, '-J', GEN,
            '--extra-packages', ':'.join(sorted(set(packages))), '-F', APK]
    subprocess.run(cmd, check=True)
    strip_clashing_classes(os.path.join(GEN, 'com', 'google', 'android', 'material', 'R.java'))
    config = os.path.join(classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.abspath(APK))
        f.write('android_custom_package=com.az.launcherbl\n')
        if os.path.isdir('src/main/assets'):
            f.write('android_merged_assets=%s\n' % os.path.abspath('src/main/assets'))


if __name__ == '__main__':
    main()
