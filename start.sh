#!/usr/bin/env bash
# Starts the app under Robolectric as Android would (see README "Start"). Usage:
#   ./start.sh [-a ACTIVITY] [-d DATA_URI] [-e 'key=value|key2=value2'] ['STEP|STEP|...'] (the steps: README "Start")
set -euo pipefail
cd "$(dirname "$0")"
args=()
while getopts "a:d:e:" opt; do
  case $opt in
    a) args+=("-Dstart.activity=$OPTARG") ;;
    d) args+=("-Dstart.data=$OPTARG") ;;
    e) args+=("-Dstart.extras=$OPTARG") ;;
    *) exit 2 ;;
  esac
done
shift $((OPTIND - 1))
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -Dsurefire.useFile=false "${args[@]}" "-Dstart.steps=${1:-}"
