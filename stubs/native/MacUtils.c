/*
 * Stands in for the GSMacUtils library behind com.bellano.macutils.MacUtils, on a POSIX system.
 * Links, modes, owner, umask, groups and volumes are the real ones of this machine. Volumes are
 * "/" (named "Boot") and the file systems mounted from /dev; a volume's name is the last part
 * of its mount point. Finder flags (bundle bit) live in the "user.com.apple.FinderInfo"
 * extended attribute, as com.apple.eio.FileManager's stand-in keeps type and creator. The dock
 * does not exist here: its calls throw IOException. Desktop and shortcut items are symbolic
 * links.
 */
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <grp.h>
#include <limits.h>
#include <mntent.h>
#include <pwd.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <sys/xattr.h>
#include <unistd.h>

#define BOOT_VOLUME "Boot"
#define FINDER_INFO "user.com.apple.FinderInfo"
#define HAS_BUNDLE 0x2000

static void throwIO(JNIEnv *env, const char *what, const char *path)
{
	char msg[PATH_MAX + 256];
	snprintf(msg, sizeof msg, "%s %s: %s", what, path, strerror(errno));
	(*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), msg);
}

/* A malloc'ed copy of the text of a Java string. */
static char *utf(JNIEnv *env, jstring s)
{
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	char *copy = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return copy;
}

static jobjectArray newStringArray(JNIEnv *env, char **items, int count)
{
	jobjectArray result = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (int i = 0; i < count; i++)
		(*env)->SetObjectArrayElement(env, result, i, (*env)->NewStringUTF(env, items[i]));
	return result;
}

#define MAX_VOLUMES 64

/* Mount points of the volumes and their names, filled by volumes(). */
static char dirs[MAX_VOLUMES][PATH_MAX], names[MAX_VOLUMES][NAME_MAX + 1];

/* Fills dirs and names; returns the count. */
static int volumes(void)
{
	FILE *f = setmntent("/proc/mounts", "r");
	struct mntent *m;
	int count = 1;
	strcpy(dirs[0], "/");
	strcpy(names[0], BOOT_VOLUME);
	while (f != NULL && count < MAX_VOLUMES && (m = getmntent(f)) != NULL) {
		if (strncmp(m->mnt_fsname, "/dev/", 5) != 0 || strcmp(m->mnt_dir, "/") == 0)
			continue;
		int known = 0;
		for (int i = 0; i < count; i++)
			known |= strcmp(dirs[i], m->mnt_dir) == 0;
		if (known)
			continue;
		snprintf(dirs[count], PATH_MAX, "%s", m->mnt_dir);
		snprintf(names[count], NAME_MAX + 1, "%s", strrchr(m->mnt_dir, '/') + 1);
		count++;
	}
	if (f != NULL)
		endmntent(f);
	return count;
}


/* Swaps ':' and '/' in the path parts, as HFS and POSIX names do. */
static void swapSeparators(char *s, char from, char to)
{
	for (; *s; s++)
		if (*s == from)
			*s = to;
		else if (*s == to)
			*s = from;
}

JNIEXPORT jstring JNICALL Java_com_bellano_macutils_MacUtils_toHfsStylePath(JNIEnv *env, jclass cls, jstring unxStylePath)
{
	char *path = utf(env, unxStylePath);
	int n = volumes(), best = 0;
	for (int i = 1; i < n; i++) {
		size_t len = strlen(dirs[i]);
		if (strncmp(path, dirs[i], len) == 0 && (path[len] == '/' || path[len] == 0) && len > strlen(dirs[best]))
			best = i;
	}
	char *rest = path + (best == 0 ? 0 : strlen(dirs[best]));
	while (*rest == '/')
		rest++;
	swapSeparators(rest, '/', ':');
	char *result = malloc(strlen(names[best]) + strlen(rest) + 2);
	sprintf(result, "%s:%s", names[best], rest);
	jstring hfs = (*env)->NewStringUTF(env, result);
	free(result);
	free(path);
	return hfs;
}

JNIEXPORT jstring JNICALL Java_com_bellano_macutils_MacUtils_toUnxStylePath(JNIEnv *env, jclass cls, jstring hfsStylePath)
{
	char *path = utf(env, hfsStylePath), *rest = strchr(path, ':');
	if (rest != NULL)
		*rest++ = 0;
	else
		rest = "";
	swapSeparators(rest, ':', '/');
	int n = volumes(), found = -1;
	char *result = malloc(PATH_MAX + strlen(path) + strlen(rest) + 16);
	for (int i = 0; i < n && found < 0; i++)
		if (strcmp(names[i], path) == 0)
			found = i;
	if (found == 0)
		sprintf(result, "/%s", rest);
	else if (found > 0)
		sprintf(result, "%s/%s", dirs[found], rest);
	else
		sprintf(result, "/Volumes/%s/%s", path, rest);
	jstring unx = (*env)->NewStringUTF(env, result);
	free(result);
	free(path);
	return unx;
}

JNIEXPORT jobjectArray JNICALL Java_com_bellano_macutils_MacUtils_listVolumes(JNIEnv *env, jclass cls)
{
	char *items[MAX_VOLUMES];
	int n = volumes();
	for (int i = 0; i < n; i++)
		items[i] = names[i];
	return newStringArray(env, items, n);
}

JNIEXPORT jobjectArray JNICALL Java_com_bellano_macutils_MacUtils_getAllVolumeInfos(JNIEnv *env, jclass cls)
{
	jclass info = (*env)->FindClass(env, "com/bellano/macutils/VolumeInfo");
	jmethodID init = (*env)->GetMethodID(env, info, "<init>", "(Ljava/lang/String;JJ)V");
	int n = volumes();
	jobjectArray result = (*env)->NewObjectArray(env, n, info, NULL);
	for (int i = 0; i < n; i++) {
		struct statvfs st;
		if (statvfs(dirs[i], &st) != 0)
			memset(&st, 0, sizeof st);
		(*env)->SetObjectArrayElement(env, result, i, (*env)->NewObject(env, info, init, (*env)->NewStringUTF(env, names[i]),
			(jlong)st.f_blocks * st.f_frsize, (jlong)st.f_bavail * st.f_frsize));
	}
	return result;
}

JNIEXPORT void JNICALL Java_com_bellano_macutils_MacUtils_registerFileAsDockIcon(JNIEnv *env, jclass cls, jstring path, jstring activateApp, jint positionMethod, jint position)
{
	(*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), "There is no dock on this system.");
}

JNIEXPORT void JNICALL Java_com_bellano_macutils_MacUtils_unregisterFileAsDockIcon(JNIEnv *env, jclass cls, jstring path)
{
	(*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), "There is no dock on this system.");
}

static void desktopFolder(char *out)
{
	const char *home = getenv("HOME");
	snprintf(out, PATH_MAX, "%s/Desktop", home != NULL ? home : getpwuid(getuid())->pw_dir);
}

JNIEXPORT jobject JNICALL Java_com_bellano_macutils_MacUtils_getDesktopFolder(JNIEnv *env, jclass cls)
{
	char path[PATH_MAX];
	desktopFolder(path);
	jclass file = (*env)->FindClass(env, "java/io/File");
	return (*env)->NewObject(env, file, (*env)->GetMethodID(env, file, "<init>", "(Ljava/lang/String;)V"), (*env)->NewStringUTF(env, path));
}

/* The target of a shortcut (a symbolic link), or null when the path is none. */
JNIEXPORT jstring JNICALL Java_com_bellano_macutils_MacUtils_getShortcutPath(JNIEnv *env, jclass cls, jstring name)
{
	char *path = utf(env, name), target[PATH_MAX];
	ssize_t len = readlink(path, target, sizeof target - 1);
	free(path);
	if (len < 0)
		return NULL;
	target[len] = 0;
	return (*env)->NewStringUTF(env, target);
}

static void linkItem(JNIEnv *env, const char *folder, jstring label, jstring target)
{
	char path[PATH_MAX], *l = utf(env, label), *t = utf(env, target);
	snprintf(path, sizeof path, "%s/%s", folder, l);
	mkdir(folder, 0755);
	unlink(path);
	if (symlink(t, path) != 0)
		throwIO(env, "Cannot create the item", path);
	free(l);
	free(t);
}

static void unlinkItem(JNIEnv *env, const char *folder, jstring label)
{
	char path[PATH_MAX], *l = utf(env, label);
	snprintf(path, sizeof path, "%s/%s", folder, l);
	if (unlink(path) != 0)
		throwIO(env, "Cannot remove the item", path);
	free(l);
}

/* Called with (label, target). */
JNIEXPORT void JNICALL Java_com_bellano_macutils_MacUtils_createDesktopItem(JNIEnv *env, jclass cls, jstring path, jstring name)
{
	char folder[PATH_MAX];
	desktopFolder(folder);
	linkItem(env, folder, path, name);
}

JNIEXPORT void JNICALL Java_com_bellano_macutils_MacUtils_removeDesktopItem(JNIEnv *env, jclass cls, jstring name)
{
	char folder[PATH_MAX];
	desktopFolder(folder);
	unlinkItem(env, folder, name);
}

/* Called with (label, target, location). */
JNIEXPORT void JNICALL Java_com_bellano_macutils_MacUtils_createShortcutItem(JNIEnv *env, jclass cls, jstring path, jstring directory, jstring name)
{
	char *folder = utf(env, name);
	linkItem(env, folder, path, directory);
	free(folder);
}

/* Called with (label, location). */
JNIEXPORT void JNICALL Java_com_bellano_macutils_MacUtils_removeShortcutItem(JNIEnv *env, jclass cls, jstring directory, jstring name)
{
	char *folder = utf(env, name);
	unlinkItem(env, folder, directory);
	free(folder);
}

JNIEXPORT jobjectArray JNICALL Java_com_bellano_macutils_MacUtils_getCurrentProcessGroups(JNIEnv *env, jclass cls)
{
	int n = getgroups(0, NULL), count = 0;
	gid_t *gids = malloc((n + 1) * sizeof(gid_t));
	char **groups = malloc((n + 1) * sizeof(char *)), number[16];
	n = getgroups(n, gids);
	gids[n < 0 ? (n = 0) : n] = getegid();
	for (int i = 0; i <= n; i++) {
		int known = 0;
		for (int j = 0; j < i; j++)
			known |= gids[j] == gids[i];
		if (known)
			continue;
		struct group *g = getgrgid(gids[i]);
		snprintf(number, sizeof number, "%u", (unsigned)gids[i]);
		groups[count++] = strdup(g != NULL ? g->gr_name : number);
	}
	jobjectArray result = newStringArray(env, groups, count);
	for (int i = 0; i < count; i++)
		free(groups[i]);
	free(groups);
	free(gids);
	return result;
}

JNIEXPORT jboolean JNICALL Java_com_bellano_macutils_MacUtils_isSymbolicLink(JNIEnv *env, jclass cls, jstring path)
{
	struct stat st;
	char *p = utf(env, path);
	int result = lstat(p, &st) == 0 && S_ISLNK(st.st_mode);
	free(p);
	return result;
}

JNIEXPORT jstring JNICALL Java_com_bellano_macutils_MacUtils_getSymbolicLinkTarget(JNIEnv *env, jclass cls, jstring path)
{
	char *p = utf(env, path), target[PATH_MAX];
	ssize_t len = readlink(p, target, sizeof target - 1);
	jstring result = NULL;
	if (len < 0)
		throwIO(env, "Cannot read the link", p);
	else {
		target[len] = 0;
		result = (*env)->NewStringUTF(env, target);
	}
	free(p);
	return result;
}

JNIEXPORT void JNICALL Java_com_bellano_macutils_MacUtils_createSymbolicLink(JNIEnv *env, jclass cls, jstring path, jstring target)
{
	char *p = utf(env, path), *t = utf(env, target);
	if (symlink(t, p) != 0)
		throwIO(env, "Cannot create the link", p);
	free(p);
	free(t);
}

/* False when the path is no symbolic link. */
JNIEXPORT jboolean JNICALL Java_com_bellano_macutils_MacUtils_removeSymbolicLink(JNIEnv *env, jclass cls, jstring path)
{
	struct stat st;
	char *p = utf(env, path);
	int result = lstat(p, &st) == 0 && S_ISLNK(st.st_mode);
	if (result && unlink(p) != 0)
		throwIO(env, "Cannot remove the link", p);
	free(p);
	return result;
}

/* Reads the 32 bytes of Finder info (zeros when the file has none). */
static int finderInfo(JNIEnv *env, const char *path, unsigned char *info)
{
	memset(info, 0, 32);
	if (getxattr(path, FINDER_INFO, info, 32) < 0 && errno != ENODATA) {
		throwIO(env, "Cannot read the Finder info of", path);
		return -1;
	}
	return 0;
}

JNIEXPORT jboolean JNICALL Java_com_bellano_macutils_MacUtils_hasBundleBit(JNIEnv *env, jclass cls, jstring path)
{
	unsigned char info[32];
	char *p = utf(env, path);
	int result = finderInfo(env, p, info) == 0 && (((info[8] << 8) | info[9]) & HAS_BUNDLE) != 0;
	free(p);
	return result;
}

JNIEXPORT void JNICALL Java_com_bellano_macutils_MacUtils_setBundleBit(JNIEnv *env, jclass cls, jstring path, jboolean set)
{
	unsigned char info[32];
	char *p = utf(env, path);
	if (finderInfo(env, p, info) == 0) {
		info[8] = set ? info[8] | (HAS_BUNDLE >> 8) : info[8] & ~(HAS_BUNDLE >> 8);
		if (setxattr(p, FINDER_INFO, info, 32, 0) != 0)
			throwIO(env, "Cannot write the Finder info of", p);
	}
	free(p);
}

/* Unicode composed form (NFC), through java.text.Normalizer. */
JNIEXPORT jstring JNICALL Java_com_bellano_macutils_MacUtils_normalize(JNIEnv *env, jclass cls, jstring path)
{
	jclass normalizer = (*env)->FindClass(env, "java/text/Normalizer");
	jclass form = (*env)->FindClass(env, "java/text/Normalizer$Form");
	jobject nfc = (*env)->GetStaticObjectField(env, form, (*env)->GetStaticFieldID(env, form, "NFC", "Ljava/text/Normalizer$Form;"));
	jmethodID normalize = (*env)->GetStaticMethodID(env, normalizer, "normalize", "(Ljava/lang/CharSequence;Ljava/text/Normalizer$Form;)Ljava/lang/String;");
	return (jstring)(*env)->CallStaticObjectMethod(env, normalizer, normalize, path, nfc);
}

/* True when a process of this machine runs a program inside the given path. */
JNIEXPORT jboolean JNICALL Java_com_bellano_macutils_MacUtils_isAppRunning(JNIEnv *env, jclass cls, jstring path)
{
	char *p = utf(env, path), exe[NAME_MAX + 16], target[PATH_MAX];
	size_t len = strlen(p);
	int result = 0;
	DIR *proc = opendir("/proc");
	struct dirent *de;
	if (proc == NULL)
		throwIO(env, "Cannot list the processes in", "/proc");
	while (proc != NULL && !result && (de = readdir(proc)) != NULL) {
		snprintf(exe, sizeof exe, "/proc/%s/exe", de->d_name);
		ssize_t n = readlink(exe, target, sizeof target - 1);
		if (n > 0) {
			target[n] = 0;
			result = strncmp(target, p, len) == 0 && (target[len] == 0 || target[len] == '/');
		}
	}
	if (proc != NULL)
		closedir(proc);
	free(p);
	return result;
}

/* No folder dialog and no folder domains here: no folder is found. */
JNIEXPORT jstring JNICALL Java_com_bellano_macutils_MacUtils_getFolder(JNIEnv *env, jclass cls, jstring domain, jstring folderType, jstring create)
{
	return NULL;
}

/* [user r, w, x, group r, w, x, other r, w, x]; null when the file cannot be read. */
JNIEXPORT jbooleanArray JNICALL Java_com_bellano_macutils_MacUtils_getFileAttributes(JNIEnv *env, jclass cls, jstring filePath)
{
	struct stat st;
	char *p = utf(env, filePath);
	int ok = stat(p, &st) == 0;
	free(p);
	if (!ok)
		return NULL;
	jboolean bits[9];
	for (int i = 0; i < 9; i++)
		bits[i] = (st.st_mode & (0400 >> i)) != 0;
	jbooleanArray result = (*env)->NewBooleanArray(env, 9);
	(*env)->SetBooleanArrayRegion(env, result, 0, 9, bits);
	return result;
}

JNIEXPORT void JNICALL Java_com_bellano_macutils_MacUtils_setFileAttributes(JNIEnv *env, jclass cls, jstring filePath,
	jboolean ur, jboolean uw, jboolean ux, jboolean gr, jboolean gw, jboolean gx, jboolean or, jboolean ow, jboolean ox)
{
	struct stat st;
	jboolean bits[9] = { ur, uw, ux, gr, gw, gx, or, ow, ox };
	char *p = utf(env, filePath);
	if (stat(p, &st) == 0) {
		mode_t mode = st.st_mode & 07000;
		for (int i = 0; i < 9; i++)
			if (bits[i])
				mode |= 0400 >> i;
		chmod(p, mode);
	}
	free(p);
}

JNIEXPORT jstring JNICALL Java_com_bellano_macutils_MacUtils_getFileOwner(JNIEnv *env, jclass cls, jstring filePath)
{
	struct stat st;
	char *p = utf(env, filePath);
	int ok = stat(p, &st) == 0;
	free(p);
	struct passwd *pw = ok ? getpwuid(st.st_uid) : NULL;
	return pw == NULL ? NULL : (*env)->NewStringUTF(env, pw->pw_name);
}

/* Returns the previous mask. */
JNIEXPORT jint JNICALL Java_com_bellano_macutils_MacUtils_setUMask(JNIEnv *env, jclass cls, jint mask)
{
	return (jint)umask((mode_t)mask);
}
