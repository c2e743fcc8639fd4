/*
 * Stand-in for the native library "dummy" (net.dalnebex.havana.Dummy), which can't be had.
 * getSeed reads the seed from the stand-ins' settings file (SETTINGS_FILE, given by the build),
 * which the backend stand-in reads too. hwh1 knows no valid signature: it always answers "not valid".
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_net_dalnebex_havana_Dummy_getSeed(JNIEnv *env, jobject self) {
    char line[256], seed[256] = "";
    FILE *f = fopen(SETTINGS_FILE, "r");
    (void) self;
    if (f != NULL) {
        while (fgets(line, sizeof line, f) != NULL) {
            if (strncmp(line, "seed=", 5) == 0) {
                strcpy(seed, line + 5);
                seed[strcspn(seed, "\r\n")] = '\0';
            }
        }
        fclose(f);
    }
    return (*env)->NewStringUTF(env, seed);
}

JNIEXPORT jint JNICALL Java_net_dalnebex_havana_Dummy_hwh1(JNIEnv *env, jobject self, jstring sig) {
    (void) env; (void) self; (void) sig;
    return 0;
}

JNIEXPORT void JNICALL Java_net_dalnebex_havana_Dummy_hwh2(JNIEnv *env, jobject self, jstring sig) {
    (void) env; (void) self; (void) sig;
}
