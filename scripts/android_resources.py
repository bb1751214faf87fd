#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to
target/aars onto the class path (target/classes), runs aapt over the app's and the libraries'
resources to make R and target/resources.ap_, and writes each library's R from its R.txt with
the app's final ids.

Usage: android_resources.py FRAMEWORK_RES_APK
"""
import os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = "de.calteto.android"
EXTRA_PACKAGES = ["de.calteto.android.player"]

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, "target")
aars = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")
symbols = os.path.join(target, "r-txt")


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        if os.path.isdir(os.path.join(out, "res")):
            rewrite_values(os.path.join(out, "res"))
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
    return out


def rewrite_values(res):
    """Rewrites what this aapt rejects in newer library resources."""
    for folder in os.listdir(res):
        if folder.startswith("layout"):
            for name in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, name)
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                with open(path, "w", encoding="utf-8") as f:
                    f.write(text.replace('"@id/', '"@+id/'))
        if not folder.startswith("values"):
            continue
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", fixed)
            fixed = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", fixed)
            if fixed != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(fixed)


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def library_r(package, lib_symbols, app_values):
    """R.java of a library: the symbols its R.txt names, with the app's ids."""
    by_type = {}
    for line in lib_symbols:
        parts = line.split(" ", 3)
        if len(parts) < 3:
            continue
        kind, rtype, name = parts[0], parts[1], parts[2]
        value = app_values.get((rtype, name))
        if value is not None:
            by_type.setdefault(rtype, []).append((kind, name, value))
    body = [f"package {package};\n\npublic final class R {{"]
    for rtype, entries in sorted(by_type.items()):
        body.append(f"  public static final class {rtype} {{")
        for kind, name, value in entries:
            if kind == "int[]":
                body.append(f"    public static final int[] {name} = {value};")
            else:
                body.append(f"    public static final int {name} = {value};")
        body.append("  }")
    body.append("}\n")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(body))


def main():
    framework = sys.argv[1]
    os.makedirs(classes, exist_ok=True)
    libraries = [unpack(os.path.join(aars, a)) for a in sorted(os.listdir(aars)) if a.endswith(".aar")]
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(symbols, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-J", gen, "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", framework,
               "--extra-packages", ":".join(EXTRA_PACKAGES), "--output-text-symbols", symbols,
               "-F", os.path.join(target, "resources.ap_"), "-S", os.path.join(base, "src/main/res")]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    for lib in libraries:
        res = os.path.join(lib, "res")
        if os.path.isdir(res) and os.listdir(res):
            command += ["-S", res]
    subprocess.run(command, check=True)

    app_values = {}
    with open(os.path.join(symbols, "R.txt"), encoding="utf-8") as f:
        for line in f:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            app_values[(rtype, name)] = value
    by_package = {}
    for lib in libraries:
        r_txt = os.path.join(lib, "R.txt")
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if os.path.isfile(r_txt) and os.path.isfile(manifest):
            with open(r_txt, encoding="utf-8") as f:
                by_package.setdefault(package_of(manifest), set()).update(f.read().splitlines())
    for package, lines in by_package.items():
        if package not in (APP_PACKAGE, *EXTRA_PACKAGES):
            library_r(package, sorted(lines), app_values)


if __name__ == "__main__":
    main()
