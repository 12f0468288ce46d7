/*
 * Stands in for the ModuleUpdater library behind com.bellano.ishield.services.ModuleUpdater.
 * A module file is code plus localized resources; the real library builds the destination from
 * the code of one file and the resources of the other. This machine has no tool for the
 * resources of Windows or Mac OS module files, so the destination is written from the file
 * whose code it keeps: "to" for update, "from" for updatePlotMaker. A failure throws
 * IOException, so the caller's retry runs.
 */
#include <jni.h>
#include <errno.h>
#include <stdio.h>
#include <string.h>

static const char *path(JNIEnv *env, jobject file, jstring *s)
{
	jmethodID get = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, file), "getAbsolutePath", "()Ljava/lang/String;");
	*s = (jstring)(*env)->CallObjectMethod(env, file, get);
	return (*env)->GetStringUTFChars(env, *s, NULL);
}

static void copy(JNIEnv *env, jobject src, jobject dst)
{
	jstring s, d;
	const char *source = path(env, src, &s), *destination = path(env, dst, &d);
	char buffer[65536], msg[8192];
	size_t n;
	FILE *in = fopen(source, "rb"), *out = in == NULL ? NULL : fopen(destination, "wb");
	int failed = out == NULL;
	while (!failed && (n = fread(buffer, 1, sizeof buffer, in)) > 0)
		failed = fwrite(buffer, 1, n, out) != n;
	failed |= in != NULL && ferror(in);
	if (out != NULL)
		failed |= fclose(out) != 0;
	if (in != NULL)
		fclose(in);
	if (failed) {
		snprintf(msg, sizeof msg, "Cannot update %s from %s: %s", destination, source, strerror(errno));
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), msg);
	}
	(*env)->ReleaseStringUTFChars(env, s, source);
	(*env)->ReleaseStringUTFChars(env, d, destination);
}

JNIEXPORT void JNICALL Java_com_bellano_ishield_services_ModuleUpdater_update(JNIEnv *env, jclass cls, jobject from, jobject to, jobject dest)
{
	copy(env, to, dest);
}

JNIEXPORT void JNICALL Java_com_bellano_ishield_services_ModuleUpdater_updatePlotMaker(JNIEnv *env, jclass cls, jobject from, jobject to, jobject dest)
{
	copy(env, from, dest);
}
