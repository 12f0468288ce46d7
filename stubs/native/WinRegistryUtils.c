/*
 * Stands in for the Windows registry library behind com.bellano.ishield.services.WinRegistryUtils.
 * Keys and values are kept in files under the folder named by the Java system property
 * "gs.registry.dir" (default: <java.io.tmpdir>/gs-registry):
 *   <dir>/<hive>/<view>/<key>/<subkey>/...   a key is a folder
 *   <dir>/<hive>/<view>/<key>/=<value name>  a value is a file: "SZ\n<text>" or "DWORD\n<number>"
 * hive: HKCU, HKCR, HKCC, HKLM, HKU (hkey 0-4); view: default, 32, 64 (wow64Mode 0-2).
 * Names are matched ignoring ASCII case, as the registry does; '%', '/' and '=' in names are
 * written as %XX. Only REG_SZ and REG_DWORD values exist here, so there is nothing to expand.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <ftw.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <unistd.h>

static const char *HIVES[] = { "HKCU", "HKCR", "HKCC", "HKLM", "HKU" };
static const char *VIEWS[] = { "default", "32", "64" };

static void throwIllegal(JNIEnv *env, const char *msg)
{
	(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), msg);
}

/* System.getProperty(name) into buf; 0 when unset. */
static int getProperty(JNIEnv *env, const char *name, char *buf, size_t size)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (jstring)(*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
	if (value == NULL)
		return 0;
	const char *s = (*env)->GetStringUTFChars(env, value, NULL);
	snprintf(buf, size, "%s", s);
	(*env)->ReleaseStringUTFChars(env, value, s);
	return 1;
}

static void encode(const char *name, char *out)
{
	int dotsOnly = strspn(name, ".") == strlen(name);
	for (; *name; name++)
		if (*name == '%' || *name == '/' || *name == '=' || (*name == '.' && dotsOnly))
			out += sprintf(out, "%%%02X", (unsigned char)*name);
		else
			*out++ = *name;
	*out = 0;
}

static void decode(const char *name, char *out)
{
	unsigned int c;
	for (; *name; name++)
		if (*name == '%' && sscanf(name + 1, "%2X", &c) == 1)
			*out++ = (char)c, name += 2;
		else
			*out++ = *name;
	*out = 0;
}

/* Appends "/<entry>" to path, taking an existing entry of dir whose name equals entry ignoring
 * case; returns whether it exists. */
static int appendEntry(char *path, const char *entry)
{
	DIR *dir = opendir(path);
	struct dirent *de;
	const char *found = entry;
	while (dir != NULL && (de = readdir(dir)) != NULL)
		if (strcasecmp(de->d_name, entry) == 0) {
			found = de->d_name;
			break;
		}
	size_t len = strlen(path);
	snprintf(path + len, PATH_MAX - len, "/%s", found);
	if (dir != NULL)
		closedir(dir);
	return found != entry;
}

/* Builds the folder of a key into path; with create, missing folders are made. Returns 0 when
 * the key exists (or was made), -1 otherwise. */
static int keyPath(JNIEnv *env, jint hkey, jint wow64Mode, jstring key, int create, char *path)
{
	if (hkey < 0 || hkey > 4 || wow64Mode < 0 || wow64Mode > 2) {
		throwIllegal(env, "Invalid hkey or wow64Mode.");
		return -1;
	}
	if (!getProperty(env, "gs.registry.dir", path, PATH_MAX)) {
		getProperty(env, "java.io.tmpdir", path, PATH_MAX);
		strcat(path, "/gs-registry");
	}
	size_t len = strlen(path);
	snprintf(path + len, PATH_MAX - len, "/%s/%s", HIVES[hkey], VIEWS[wow64Mode]);
	if (create)
		for (char *p = strchr(path + 1, '/'); p != NULL; p = strchr(p + 1, '/')) {
			*p = 0;
			mkdir(path, 0755);
			*p = '/';
		}
	if (create && mkdir(path, 0755) != 0 && errno != EEXIST)
		return -1;

	const char *k = (*env)->GetStringUTFChars(env, key, NULL);
	char *copy = strdup(k), *save = NULL, name[NAME_MAX * 3 + 1];
	(*env)->ReleaseStringUTFChars(env, key, k);
	int result = access(path, F_OK);
	for (char *part = strtok_r(copy, "\\", &save); part != NULL && result == 0; part = strtok_r(NULL, "\\", &save)) {
		encode(part, name);
		if (!appendEntry(path, name))
			result = create ? mkdir(path, 0755) : -1;
	}
	free(copy);
	struct stat st;
	return result == 0 && stat(path, &st) == 0 && S_ISDIR(st.st_mode) ? 0 : -1;
}

/* Appends the file of a value to the key folder in path; returns whether it exists. */
static int valuePath(JNIEnv *env, jstring valueName, char *path)
{
	const char *v = valueName == NULL ? "" : (*env)->GetStringUTFChars(env, valueName, NULL);
	char name[NAME_MAX * 3 + 2] = "=";
	encode(v, name + 1);
	if (valueName != NULL)
		(*env)->ReleaseStringUTFChars(env, valueName, v);
	return appendEntry(path, name);
}

/* Reads a value file; returns its type ("SZ"/"DWORD") in type and a malloc'ed text, or NULL. */
static char *readValue(const char *path, char *type)
{
	FILE *f = fopen(path, "rb");
	if (f == NULL)
		return NULL;
	fseek(f, 0, SEEK_END);
	long size = ftell(f);
	rewind(f);
	char *data = calloc(size + 1, 1);
	if (fread(data, 1, size, f) != (size_t)size || sscanf(data, "%7[A-Z]", type) != 1) {
		free(data);
		data = NULL;
	}
	fclose(f);
	if (data != NULL)
		memmove(data, data + strlen(type) + 1, size - strlen(type));
	return data;
}

static void writeValue(JNIEnv *env, jint hkey, jint wow64Mode, jstring key, jstring valueName, const char *type, const char *text)
{
	char path[PATH_MAX];
	if (keyPath(env, hkey, wow64Mode, key, 1, path) != 0)
		return;
	valuePath(env, valueName, path);
	FILE *f = fopen(path, "wb");
	if (f != NULL) {
		fprintf(f, "%s\n%s", type, text);
		fclose(f);
	}
}

JNIEXPORT jstring JNICALL Java_com_bellano_ishield_services_WinRegistryUtils_getRegistryValue(JNIEnv *env, jclass cls, jint hkey, jint wow64Mode, jstring key, jstring valueName, jboolean expandStringValue)
{
	char path[PATH_MAX], type[8];
	if (keyPath(env, hkey, wow64Mode, key, 0, path) != 0 || !valuePath(env, valueName, path))
		return NULL;
	char *text = readValue(path, type);
	jstring result = text == NULL ? NULL : (*env)->NewStringUTF(env, text);
	free(text);
	return result;
}

JNIEXPORT void JNICALL Java_com_bellano_ishield_services_WinRegistryUtils_setRegistryValue(JNIEnv *env, jclass cls, jint hkey, jint wow64Mode, jstring key, jstring valueName, jstring value)
{
	const char *text = (*env)->GetStringUTFChars(env, value, NULL);
	writeValue(env, hkey, wow64Mode, key, valueName, "SZ", text);
	(*env)->ReleaseStringUTFChars(env, value, text);
}

JNIEXPORT void JNICALL Java_com_bellano_ishield_services_WinRegistryUtils_set32BitValue(JNIEnv *env, jclass cls, jint hkey, jint wow64Mode, jstring key, jstring valueName, jint value)
{
	char text[16];
	sprintf(text, "%d", (int)value);
	writeValue(env, hkey, wow64Mode, key, valueName, "DWORD", text);
}

/* A missing value, or one that is not a DWORD, reads as 0. */
JNIEXPORT jint JNICALL Java_com_bellano_ishield_services_WinRegistryUtils_get32BitValue(JNIEnv *env, jclass cls, jint hkey, jint wow64Mode, jstring key, jstring valueName)
{
	char path[PATH_MAX], type[8];
	if (keyPath(env, hkey, wow64Mode, key, 0, path) != 0 || !valuePath(env, valueName, path))
		return 0;
	char *text = readValue(path, type);
	jint result = text != NULL && strcmp(type, "DWORD") == 0 ? (jint)strtol(text, NULL, 10) : 0;
	free(text);
	return result;
}

JNIEXPORT void JNICALL Java_com_bellano_ishield_services_WinRegistryUtils_deleteRegistryValue(JNIEnv *env, jclass cls, jint hkey, jint wow64Mode, jstring key, jstring valueName)
{
	char path[PATH_MAX];
	if (keyPath(env, hkey, wow64Mode, key, 0, path) == 0 && valuePath(env, valueName, path))
		unlink(path);
}

JNIEXPORT void JNICALL Java_com_bellano_ishield_services_WinRegistryUtils_createKey(JNIEnv *env, jclass cls, jint hkey, jint wow64Mode, jstring key)
{
	char path[PATH_MAX];
	keyPath(env, hkey, wow64Mode, key, 1, path);
}

static int removeEntry(const char *path, const struct stat *st, int flag, struct FTW *ftw)
{
	return remove(path);
}

/* The key goes with its subkeys and values. */
JNIEXPORT void JNICALL Java_com_bellano_ishield_services_WinRegistryUtils_deleteKey(JNIEnv *env, jclass cls, jint hkey, jint wow64Mode, jstring key)
{
	char path[PATH_MAX];
	if (keyPath(env, hkey, wow64Mode, key, 0, path) == 0)
		nftw(path, removeEntry, 16, FTW_DEPTH | FTW_PHYS);
}

JNIEXPORT jboolean JNICALL Java_com_bellano_ishield_services_WinRegistryUtils_keyExists(JNIEnv *env, jclass cls, jint hkey, jint wow64Mode, jstring key)
{
	char path[PATH_MAX];
	return keyPath(env, hkey, wow64Mode, key, 0, path) == 0;
}

JNIEXPORT jboolean JNICALL Java_com_bellano_ishield_services_WinRegistryUtils_valueExists(JNIEnv *env, jclass cls, jint hkey, jint wow64Mode, jstring key, jstring valueName)
{
	char path[PATH_MAX];
	return keyPath(env, hkey, wow64Mode, key, 0, path) == 0 && valuePath(env, valueName, path);
}

/* Lists the subkeys (values == 0) or the value names (values == 1) of a key; null when the key
 * is missing. */
static int isListed(const struct dirent *de, int values)
{
	return (de->d_name[0] == '=') == values && strcmp(de->d_name, ".") != 0 && strcmp(de->d_name, "..") != 0;
}

static int isSubKey(const struct dirent *de) { return isListed(de, 0); }
static int isValue(const struct dirent *de) { return isListed(de, 1); }

static jobjectArray listKey(JNIEnv *env, jint hkey, jint wow64Mode, jstring key, int values)
{
	char path[PATH_MAX], name[NAME_MAX + 1];
	if (keyPath(env, hkey, wow64Mode, key, 0, path) != 0)
		return NULL;
	struct dirent **list;
	int n = scandir(path, &list, values ? isValue : isSubKey, alphasort);
	jobjectArray result = (*env)->NewObjectArray(env, n < 0 ? 0 : n, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (int i = 0; i < n; i++) {
		decode(list[i]->d_name + values, name);
		jstring s = (*env)->NewStringUTF(env, name);
		(*env)->SetObjectArrayElement(env, result, i, s);
		(*env)->DeleteLocalRef(env, s);
		free(list[i]);
	}
	if (n >= 0)
		free(list);
	return result;
}

JNIEXPORT jobjectArray JNICALL Java_com_bellano_ishield_services_WinRegistryUtils_getSubKeyNames(JNIEnv *env, jclass cls, jint hkey, jint wow64Mode, jstring key)
{
	return listKey(env, hkey, wow64Mode, key, 0);
}

JNIEXPORT jobjectArray JNICALL Java_com_bellano_ishield_services_WinRegistryUtils_getValueNames(JNIEnv *env, jclass cls, jint hkey, jint wow64Mode, jstring key)
{
	return listKey(env, hkey, wow64Mode, key, 1);
}
