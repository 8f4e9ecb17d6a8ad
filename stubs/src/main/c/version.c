/*
 * Stand-in for the Windows Version.dll (GetFileVersionInfoSizeW, GetFileVersionInfoW,
 * VerQueryValueW), built with gcc as libVersion.so, which JNA loads for Native.load("Version")
 * from the stubs jar. It answers from the file's own data: the VS_VERSIONINFO block of the file,
 * found by its key "VS_VERSION_INFO" in UTF-16LE (as in the version resource of a PE file), of
 * wLength bytes. Only the root block "\" is answered by VerQueryValueW: the VS_FIXEDFILEINFO that
 * follows the key. File names come as wchar_t strings (JNA's W32API unicode options) and are
 * opened as UTF-8 paths.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <wchar.h>

static const char KEY[] = "VS_VERSION_INFO";

static void utf8(const wchar_t *w, char *out, size_t size)
{
	size_t n = 0;
	for (; *w && n + 4 < size; w++) {
		unsigned c = (unsigned) *w;
		if (c < 0x80) {
			out[n++] = (char) c;
		} else if (c < 0x800) {
			out[n++] = (char) (0xC0 | c >> 6);
			out[n++] = (char) (0x80 | (c & 0x3F));
		} else if (c < 0x10000) {
			out[n++] = (char) (0xE0 | c >> 12);
			out[n++] = (char) (0x80 | (c >> 6 & 0x3F));
			out[n++] = (char) (0x80 | (c & 0x3F));
		} else {
			out[n++] = (char) (0xF0 | c >> 18);
			out[n++] = (char) (0x80 | (c >> 12 & 0x3F));
			out[n++] = (char) (0x80 | (c >> 6 & 0x3F));
			out[n++] = (char) (0x80 | (c & 0x3F));
		}
	}
	out[n] = 0;
}

/* Reads the file and finds its VS_VERSIONINFO block; returns the file's bytes (to be freed) and
   sets *block and *length, or returns NULL when there is none. */
static unsigned char *version_block(const wchar_t *filename, unsigned char **block, unsigned *length)
{
	char path[4096];
	utf8(filename, path, sizeof path);
	FILE *f = fopen(path, "rb");
	if (!f)
		return NULL;
	fseek(f, 0, SEEK_END);
	long size = ftell(f);
	fseek(f, 0, SEEK_SET);
	unsigned char *data = size > 0 ? malloc(size) : NULL;
	if (!data || fread(data, 1, size, f) != (size_t) size) {
		fclose(f);
		free(data);
		return NULL;
	}
	fclose(f);
	size_t keylen = sizeof KEY;
	for (long p = 6; p + 2 * (long) keylen <= size; p += 2) {
		size_t i = 0;
		while (i < keylen && data[p + 2 * i] == (unsigned char) KEY[i] && data[p + 2 * i + 1] == 0)
			i++;
		if (i == keylen) {
			*block = data + p - 6;
			*length = (*block)[0] | (*block)[1] << 8;
			if (*block + *length > data + size)
				*length = (unsigned) (data + size - *block);
			return data;
		}
	}
	free(data);
	return NULL;
}

int GetFileVersionInfoSizeW(const wchar_t *filename, int *handle)
{
	unsigned char *block;
	unsigned length = 0;
	unsigned char *data = version_block(filename, &block, &length);
	free(data);
	return data ? (int) length : 0;
}

int GetFileVersionInfoW(const wchar_t *filename, int handle, int len, void *out)
{
	unsigned char *block;
	unsigned length;
	unsigned char *data = version_block(filename, &block, &length);
	if (!data || len <= 0)
		return 0;
	memcpy(out, block, length < (unsigned) len ? length : (unsigned) len);
	free(data);
	return 1;
}

int VerQueryValueW(const void *block, const wchar_t *subBlock, void **buffer, unsigned *len)
{
	const unsigned char *b = block;
	unsigned valueLength = b[2] | b[3] << 8;
	if (wcscmp(subBlock, L"\\") != 0 || valueLength == 0)
		return 0;
	*buffer = (void *) (b + ((6 + 2 * sizeof KEY + 3) & ~3u));
	*len = valueLength;
	return 1;
}
