// Stand-in for iFlytek MSC speech (com.iflytek.cloud) in this project, not the vendor's code.
// A speech error; the stand-in never fails, so it reports none.
package com.iflytek.cloud;

public class SpeechError {
}
