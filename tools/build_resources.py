#!/usr/bin/env python3
"""Builds the app's resources with aapt v1 (run by Maven in generate-sources, from the project root).

Unpacks target/aars (classes into target/classes), packages src/main/res with the AARs' res into
target/app.ap_ with the ids of the committed R.java pinned, writes the library R classes to
target/generated-sources/r and Robolectric's test_config.properties.
aapt v1 insists on attr being type 0x01 while R.java has anim 0x01 / attr 0x03: aapt gets the two
swapped, and the swap is undone in the package and the library R sources afterwards.
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

T = os.path.abspath('target')
RES, MANIFEST, ASSETS = 'src/main/res', 'src/main/AndroidManifest.xml', 'src/main/assets'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PKG = 'com.velvoto.vpn'
RJAVA = 'src/main/java/com/velvoto/vpn/R.java'
APK, GEN, PUB = T + '/app.ap_', T + '/generated-sources/r', T + '/public-res'


def unpack_aars():
    res, pkgs = [], []
    for aar in sorted(glob.glob(T + '/aars/*.aar')):
        d = T + '/aar/' + os.path.basename(aar)[:-4]
        shutil.rmtree(d, ignore_errors=True)
        zipfile.ZipFile(aar).extractall(d)
        for jar in [d + '/classes.jar'] + glob.glob(d + '/libs/*.jar'):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(T + '/classes', [n for n in z.namelist() if not n.endswith('module-info.class')])
        pkgs.append(re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1))
        if glob.glob(d + '/res/*'):
            res.append(d + '/res')
            for f in glob.glob(d + '/res/values*/*.xml'):
                s = open(f, encoding='utf-8').read()
                t = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', s)
                if t != s:
                    open(f, 'w', encoding='utf-8').write(t)
    return res, pkgs


def r_java_ids():
    """{(type, name): id} of the committed R.java (styleable left out)."""
    ids, typ = {}, None
    for line in open(RJAVA):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            typ = m.group(1)
        m = re.match(r'\s*public static final int (\w+) = (0x[0-9a-f]+);', line)
        if m and typ != 'styleable':
            ids[typ, m.group(1)] = int(m.group(2), 16)
    return ids


def dump(apk):
    """{(type, real name): id} from `aapt dump resources`."""
    out = subprocess.run(['aapt', 'dump', 'resources', apk], check=True, capture_output=True, text=True).stdout
    return {(t, n): int(i, 16) for i, t, n in re.findall(r'spec resource (0x\w+) [\w.]+:(\w+)/([^:\s]+):', out)}


def aapt(apk, res, pkgs, gen=None):
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK, '-F', apk]
    for r in res:
        cmd += ['-S', r]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    if gen:
        cmd += ['-m', '-J', gen, '--extra-packages', ':'.join(pkgs)]
    subprocess.run(cmd, check=True)


def swapper(a, b):
    def sw(v):
        if v >> 24 == 0x7f and (v >> 16) & 0xff in (a, b):
            return v & 0xff00ffff | ((a + b - ((v >> 16) & 0xff)) << 16)
        return v
    return sw


def fix_value(buf, off, sw):
    """Res_value at off: size u16, res0 u8, dataType u8, data u32."""
    if buf[off + 3] in (1, 2, 7, 8):
        struct.pack_into('<I', buf, off + 4, sw(struct.unpack_from('<I', buf, off + 4)[0]))


def fix_u32(buf, off, sw):
    struct.pack_into('<I', buf, off, sw(struct.unpack_from('<I', buf, off)[0]))


def swap_arsc(buf, a, b, sw):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        typ, hs, size = struct.unpack_from('<HHI', buf, pos)
        if typ == 0x0200:
            swap_package(buf, pos, hs, size, a, b, sw)
        pos += size


def swap_package(buf, p, hs, size, a, b, sw):
    type_strings = p + struct.unpack_from('<I', buf, p + 268)[0]
    offs = type_strings + struct.unpack_from('<H', buf, type_strings + 2)[0]  # string offsets array
    oa, ob = struct.unpack_from('<I', buf, offs + 4 * (a - 1))[0], struct.unpack_from('<I', buf, offs + 4 * (b - 1))[0]
    struct.pack_into('<I', buf, offs + 4 * (a - 1), ob)
    struct.pack_into('<I', buf, offs + 4 * (b - 1), oa)
    pos = p + hs
    while pos < p + size:
        typ, chs, csize = struct.unpack_from('<HHI', buf, pos)
        if typ in (0x0201, 0x0202) and buf[pos + 8] in (a, b):
            buf[pos + 8] = a + b - buf[pos + 8]
        if typ == 0x0201:
            count, start = struct.unpack_from('<II', buf, pos + 12)
            for i in range(count):
                eo = struct.unpack_from('<I', buf, pos + chs + 4 * i)[0]
                if eo == 0xffffffff:
                    continue
                e = pos + start + eo
                esize, flags = struct.unpack_from('<HH', buf, e)
                if flags & 1:  # bag: parent, count, then (name, Res_value) maps
                    fix_u32(buf, e + 8, sw)
                    for j in range(struct.unpack_from('<I', buf, e + 12)[0]):
                        m = e + esize + 12 * j
                        fix_u32(buf, m, sw)
                        fix_value(buf, m + 4, sw)
                else:
                    fix_value(buf, e + esize, sw)
        pos += csize


def swap_xml(buf, sw):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        typ, hs, size = struct.unpack_from('<HHI', buf, pos)
        if typ == 0x0180:
            for o in range(pos + hs, pos + size, 4):
                fix_u32(buf, o, sw)
        elif typ == 0x0102:
            ext = pos + hs
            start, asize, count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(count):
                fix_value(buf, ext + start + asize * i + 12, sw)
        pos += size


def swap_apk(a, b):
    sw, tmp = swapper(a, b), APK + '.tmp'
    with zipfile.ZipFile(APK) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            buf = bytearray(zin.read(info))
            if info.filename == 'resources.arsc':
                swap_arsc(buf, a, b, sw)
            elif info.filename.endswith('.xml') and buf[:2] == b'\x03\x00':
                swap_xml(buf, sw)
            zout.writestr(info, bytes(buf))
    os.replace(tmp, APK)


def swap_sources(a, b):
    sw = swapper(a, b)
    for f in glob.glob(GEN + '/**/*.java', recursive=True):
        s = open(f).read()
        open(f, 'w').write(re.sub(r'0x7f[0-9a-f]{6}', lambda m: '0x%08x' % sw(int(m.group(0), 16)), s))


def main():
    res, pkgs = unpack_aars()
    want = r_java_ids()
    # first pass: which of R.java's names the resources define (real names: R.java writes '.' as '_')
    for d in (PUB, GEN):
        shutil.rmtree(d, ignore_errors=True)
    aapt(T + '/names.ap_', [RES] + res, pkgs)
    pinned = {(t, n): want[t, n.replace('.', '_')] for t, n in dump(T + '/names.ap_') if (t, n.replace('.', '_')) in want}
    a = next((i >> 16 & 0xff for (t, _), i in want.items() if t == 'attr'), 1)  # R.java's attr type
    sw = swapper(1, a)  # aapt gets attr as 0x01 and R.java's 0x01 type (anim) as a
    os.makedirs(PUB + '/values')
    os.makedirs(GEN)
    with open(PUB + '/values/public.xml', 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (t, n), i in sorted(pinned.items()):
            if t == 'id':
                f.write('  <item type="id" name="%s"/>\n' % n)
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, sw(i)))
        f.write('</resources>\n')
    aapt(APK, [PUB, RES] + res, pkgs, GEN)
    if a != 1:
        swap_apk(1, a)
        swap_sources(1, a)
    os.remove(GEN + '/com/velvoto/vpn/R.java')
    got = dump(APK)
    bad = ['%s/%s: 0x%08x, R.java 0x%08x' % (t, n, got.get((t, n), 0), i) for (t, n), i in pinned.items() if got.get((t, n)) != i]
    if bad:
        sys.exit('resource ids differ from R.java:\n' + '\n'.join(bad))
    os.makedirs(T + '/test-classes/com/android/tools', exist_ok=True)
    with open(T + '/test-classes/com/android/tools/test_config.properties', 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n'
                'android_custom_package=%s\n' % (os.path.abspath(MANIFEST), os.path.abspath(ASSETS), APK, PKG))
    missing = sorted('%s/%s' % k for k in want.keys() - {(t, n.replace('.', '_')) for t, n in pinned})
    open(T + '/r-undefined.txt', 'w').write('\n'.join(missing) + '\n')
    print('build_resources: %d of %d R.java ids pinned; undefined ones: target/r-undefined.txt' % (len(pinned), len(want)))


if __name__ == '__main__':
    main()
