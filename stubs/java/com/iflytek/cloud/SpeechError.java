/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud), not served by any registry: the error handed to SynthesizerListener.onCompleted (never
 * produced by this stand-in, which always completes with null). */
package com.iflytek.cloud;

public class SpeechError {
}
