#!/usr/bin/env python3
"""Android resource step of the Maven build (generate-sources), with Debian's aapt.

Usage: android_resources.py TARGET_DIR [R_SOURCE_DIR]
Unpacks the AARs that Maven copied to TARGET_DIR/aars, puts their classes in TARGET_DIR/classes,
links src/main/res (first) with the AARs' res into TARGET_DIR/resources.ap_, writes R for the app
and one R per library package (its R.txt symbols, with the app's ids), and writes the
test_config.properties that Robolectric reads to find the manifest and the resource APK.
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP_PACKAGE = "com.telvanex.radio.app.australia"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar, dest, classes):
    if not os.path.exists(os.path.join(dest, ".done")):
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        fix_resources(os.path.join(dest, "res"))
        open(os.path.join(dest, ".done"), "w").close()
    stamp = os.path.join(classes, ".aar-" + os.path.basename(dest))
    if not os.path.exists(stamp):
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for name in z.namelist():
                        if not name.startswith("META-INF/"):
                            z.extract(name, classes)
        open(stamp, "w").close()


def fix_resources(res):
    """The three changes aapt v1 needs in newer AAR resources."""
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = re.sub(r"<id name=", '<item type="id" name=', text)
            new = re.sub(r"<attr\b[^>]*>", drop_android_format, new)
        else:
            new = text.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def drop_android_format(match):
    tag = match.group(0)
    return re.sub(r'\s+format="[^"]*"', "", tag) if 'name="android:' in tag else tag


def read_symbols(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(package, names, app_symbols, out):
    by_type = {}
    for (kind, rtype, name) in sorted(names):
        if (rtype, name) in app_symbols:
            by_type.setdefault(rtype, []).append((kind, name, app_symbols[(rtype, name)][1]))
    folder = os.path.join(out, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for rtype, entries in sorted(by_type.items()):
            f.write("  public static final class %s {\n" % rtype)
            for kind, name, value in entries:
                if kind == "int[]":
                    f.write("    public static final int[] %s = %s;\n" % (name, value))
                else:
                    f.write("    public static final int %s = %s;\n" % (name, value))
            f.write("  }\n")
        f.write("}\n")


def main():
    target = os.path.abspath(sys.argv[1])
    out = sys.argv[2] if len(sys.argv) > 2 else os.path.join(target, "generated-sources", "r")
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(out, exist_ok=True)
    libraries = []
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        dest = os.path.join(target, "aar", os.path.basename(aar)[:-4])
        unpack(aar, dest, classes)
        libraries.append(dest)

    main_dir = os.path.join(ROOT, "src", "main")
    symbols_dir = os.path.join(target, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(main_dir, "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", out, "-F", os.path.join(target, "resources.ap_"),
           "--output-text-symbols", symbols_dir, "-S", os.path.join(main_dir, "res")]
    if os.path.isdir(os.path.join(main_dir, "assets")):
        cmd += ["-A", os.path.join(main_dir, "assets")]
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, "res")) and os.listdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
    subprocess.run(cmd, check=True)

    app_symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
    packages = {}
    for lib in libraries:
        r_txt = os.path.join(lib, "R.txt")
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if os.path.exists(r_txt) and os.path.exists(manifest):
            package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
            names = packages.setdefault(package, set())
            for (rtype, name), (kind, _) in read_symbols(r_txt).items():
                names.add((kind, rtype, name))
    for package, names in packages.items():
        if package != APP_PACKAGE and names:
            write_library_r(package, names, app_symbols, out)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(main_dir, "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
