#!/usr/bin/env python3
"""Writes the placeholder art: one solid shape per image (a filled rectangle or circle on a
transparent ground), no drawing by hand. Run from the project root; its output is what ships."""
import struct, zlib


def png(path, w, h, rgba, shape='rect'):
    rows = []
    for y in range(h):
        row = bytearray([0])
        for x in range(w):
            inside = True
            if shape == 'circle':
                dx, dy = x + 0.5 - w / 2, y + 0.5 - h / 2
                inside = dx * dx / (w / 2) ** 2 + dy * dy / (h / 2) ** 2 <= 1
            row += bytes(rgba) if inside else b'\0\0\0\0'
        rows.append(bytes(row))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))

    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n')
        f.write(chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)))
        f.write(chunk(b'IDAT', zlib.compress(b''.join(rows), 9)))
        f.write(chunk(b'IEND', b''))


if __name__ == '__main__':
    png('src/main/res/drawable/ic_launcher.png', 48, 48, (40, 120, 220, 255), 'circle')
