#!/bin/bash
# Maintainer tool: rewrites the pom's android-deps block from tools/android-deps.args (needs python3 and mvn).
set -euo pipefail
cd "$(dirname "$0")/.."
deps=$(python3 tools/resolve-android-deps.py @tools/android-deps.args)
DEPS="$deps" perl -0pi -e 's/(<!-- BEGIN android-deps[^\n]*\n).*?[ \t]*(<!-- END android-deps)/$1$ENV{DEPS}\n    $2/s' pom.xml
grep -c '<dependency>' pom.xml
