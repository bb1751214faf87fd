#!/usr/bin/env python3
"""Finds the held Java and Kotlin files (src/unbuilt/java) that compile together with src/main/java,
by compiling them all (kotlinc first, then javac against its output) and dropping the failing ones
until none fail; with --move, brings those back with `git mv`. With --errors FILE, writes the
compilers' messages of every round there.
Run `mvn -B compile` first (it makes R and unpacks the libraries into target/classes).

Usage: bring_back.py [--move] [--errors FILE] [PATH_PREFIX ...]
"""
import os, re, subprocess, sys, tempfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
held_root = os.path.join(base, "src/unbuilt/java")


def java_files(root, ends=(".java",)):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(ends))


def classpath():
    out = os.path.join(base, "target", "classpath.txt")
    subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + out],
                   cwd=base, check=True, stdout=subprocess.DEVNULL)
    jars = [p for p in open(out).read().strip().split(":") if p and not p.endswith(".aar")]
    return ":".join(jars + [os.path.join(base, "target", "classes")])


def kotlinc():
    """The Kotlin compiler of the pom's Kotlin version, resolved by Maven through a throwaway pom."""
    version = re.search(r"<kotlin.version>(.*?)<", open(os.path.join(base, "pom.xml")).read()).group(1)
    pom, out = os.path.join(base, "target", "kotlinc-pom.xml"), os.path.join(base, "target", "kotlinc-cp.txt")
    with open(pom, "w") as f:
        f.write('<project><modelVersion>4.0.0</modelVersion><groupId>k</groupId><artifactId>k</artifactId>'
                '<version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId>'
                f'<artifactId>kotlin-compiler-embeddable</artifactId><version>{version}</version>'
                '</dependency></dependencies></project>')
    subprocess.run(["mvn", "-B", "-q", "-f", pom, "dependency:build-classpath", "-Dmdep.outputFile=" + out],
                   check=True, stdout=subprocess.DEVNULL)
    parcelize = os.path.expanduser(f"~/.m2/repository/org/jetbrains/kotlin/kotlin-parcelize-compiler/{version}/"
                                   f"kotlin-parcelize-compiler-{version}.jar")
    return ["java", "-Xmx6g", "-cp", open(out).read().strip(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
            "-Xplugin=" + parcelize]


def main():
    args = sys.argv[1:]
    move = "--move" in args
    errors_file = None
    if "--errors" in args:
        errors_file = args[args.index("--errors") + 1]
    prefixes = [a for a in args if not a.startswith("--") and a != errors_file]
    candidates = {f for f in java_files(held_root, (".java", ".kt"))
                  if not re.search(r"\.\d+\.(java|kt)$", f)
                  and (not prefixes or any(os.path.relpath(f, held_root).startswith(p) for p in prefixes))}
    fixed = java_files(os.path.join(base, "src/main/java"), (".java", ".kt")) \
        + java_files(os.path.join(base, "stubs/java")) + java_files(os.path.join(base, "target/generated-sources/r"))
    cp = classpath()
    kotlin = kotlinc() if any(f.endswith(".kt") for f in candidates) else None
    first = True
    while True:
        out_dir = tempfile.mkdtemp()
        with tempfile.NamedTemporaryFile("w", suffix=".args", delete=False) as arg_file:
            arg_file.write("\n".join(fixed + sorted(candidates)))
        stderr = ""
        if kotlin:
            result = subprocess.run(kotlin + ["-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn", "-d", out_dir,
                                              "-cp", cp, "@" + arg_file.name], capture_output=True, text=True, cwd=base)
            stderr = result.stderr
        bad = {os.path.join(base, m.group(1)) for m in re.finditer(r"^(\S+?\.kt):\d+:\d+: error", stderr, re.M)}
        if not bad:
            with open(arg_file.name, "w") as f:
                f.write("\n".join(p for p in fixed + sorted(candidates) if p.endswith(".java")))
            result = subprocess.run(["javac", "-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "100000",
                                     "-d", out_dir, "-cp", out_dir + ":" + cp, "@" + arg_file.name], capture_output=True, text=True)
            stderr += result.stderr
            bad = {m.group(1) for m in re.finditer(r"^(/\S+?\.java):\d+: error", result.stderr, re.M)}
        if errors_file:
            with open(errors_file, "w" if first else "a") as f:
                f.write(stderr)
        first = False
        outside = bad - candidates
        if outside:
            sys.exit("errors outside the held files:\n" + stderr[:5000])
        print(f"{len(candidates)} candidates, {len(bad)} failing", file=sys.stderr)
        if not bad:
            break
        candidates -= bad
    for f in sorted(candidates):
        rel = os.path.relpath(f, held_root)
        print(rel)
        if move:
            dest = os.path.join(base, "src/main/java", rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if subprocess.run(["git", "mv", f, dest], cwd=base).returncode:
                os.rename(f, dest)


if __name__ == "__main__":
    main()
