/*
 * Stand-in for the native library libHelloJNI that GetS loads. The real library is not
 * available; this one hands GetS the request-signing key from the environment variable
 * TRAIN_API_KEY (at least eight characters: ApiClient takes the key from characters 0-3 and
 * the IV from characters 4-7). Built by gcc into target/native during the Maven build.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_com_GarneVan_GetS_HelloJNI(JNIEnv *env, jobject self)
{
    const char *key = getenv("TRAIN_API_KEY");
    return (*env)->NewStringUTF(env, key != NULL ? key : "");
}
