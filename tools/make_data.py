#!/usr/bin/env python3
"""Writes the game's data files in the formats the Java readers expect (big-endian, as
java.io.DataInput reads them): levels.wad, floating_cam.wad, rating.data, the strings bundle,
skin.json, the fonts (copies of DejaVu Sans) and the sounds (short silent files; the .ogg ones
through oggenc from vorbis-tools). Run from the project root; its output is what ships."""
import os, shutil, struct, subprocess, tempfile

A = 'src/main/assets/'


def utf(s):
    b = s.encode('utf-8')
    return struct.pack('>H', len(b)) + b


def tilemap(params, size, cells):
    """A square map (ColorConfig reads width as rows and height as columns), run-length encoded."""
    out = struct.pack('>b', len(params)) + b''.join(struct.pack('>d', p) for p in params)
    out += struct.pack('>bb', size, size)
    i = 0
    while i < len(cells):
        j = i
        while j < len(cells) and cells[j] == cells[i] and j - i < 127:
            j += 1
        out += struct.pack('>bb', j - i, cells[i])
        i = j
    return out


def wad(path, names, groups):
    hdr = struct.pack('>i', len(names)) + b''.join(utf(n) for n in names) + struct.pack('>i', len(groups))
    hdr_len = len(hdr) + 4 * len(groups) + 4 * sum(len(g) for g in groups)
    body, offsets = b'', []
    for g in groups:
        offsets.append([])
        for m in g:
            offsets[-1].append(hdr_len + len(body))
            body += m
    for o in offsets:
        hdr += struct.pack('>i', len(o)) + b''.join(struct.pack('>i', x) for x in o)
    with open(path, 'wb') as f:
        f.write(hdr + body)


def board(size, rows, colors, extra=None):
    """Rows of runs of three bubbles of one colour, shifted each row, so every colour can be matched;
    odd rows hold one cell less. Tile ids are 1-based into the name table, 0 is empty."""
    cells = [0] * (size * size)
    for r in range(rows):
        for c in range(size - (r % 2)):
            cells[r * size + c] = colors[(c // 3 + r) % len(colors)]
    for (c, r), tile in (extra or {}).items():
        cells[r * size + c] = tile
    return cells


def levels():
    names = ['RED', 'GREEN', 'BLUE', 'CYAN', 'MAGENTA', 'YELLOW', 'SPONGE']
    ids = list(range(1, 7))
    groups = []
    for size in (11, 8, 8, 11):                         # arcade, puzzle, deluxe, floating cam
        maps = []
        for k in range(6):
            rows = (3 if size == 8 else 4) + (k + 1) // 2
            extra = {(size // 2 - 1, rows): 7, (size // 2, rows): 7} if k == 5 else None
            # the two sponges of the last level hang below the coloured rows, so they fall with them
            params = [0, 0, 0, 300 + 20 * k]
            maps.append(tilemap(params, size, board(size, rows, ids[:3 + k // 2], extra)))
        groups.append(maps)
    wad(A + 'levels.wad', names, groups)


def piggy():
    names = ['RED', 'GREEN', 'BLUE', 'MAGENTA', 'CYAN', 'YELLOW', 'RED_PLUS', 'BLUE_PLUS', 'MINE']
    maps = []
    for k in range(6):
        rows = 4 + k // 2
        extra = {}
        if k >= 2:
            extra[(2, rows - 1)] = 7
            extra[(5, rows - 1)] = 8
        if k >= 4:
            extra[(3, rows - 2)] = 9
        maps.append(tilemap([20 + 2 * k, 0, 0, 0], 8, board(8, rows, list(range(1, 4 + k // 2)), extra)))
    # levels 7 on: every other kind BubbleLevel and BubbleFactory give behaviour to, four a level,
    # in the bottom row where a shot reaches them
    special = ['AIR', 'SOAP', 'MOLD', 'VENT', 'MAGIC', 'ROW_CLEARING', 'SPONGE', 'RAINBOW', 'FOAM',
               'RAINBOW_BOOST', 'GRAVITY', 'RANDOM'] + [c + '_DUCK' for c in names[:6]] + \
              ['GREEN_PLUS', 'CYAN_PLUS', 'MAGENTA_PLUS', 'YELLOW_PLUS']
    for k in range(0, len(special), 4):
        kinds = special[k:k + 4]
        extra = {(2 * i, 4): len(names) + k + i + 1 for i in range(len(kinds))}
        maps.append(tilemap([24, 0, 0, 0], 8, board(8, 5, list(range(1, 6)), extra)))
    wad(A + 'floating_cam.wad', names + special, [maps])


def rating():
    out = struct.pack('>i', 7)                            # one group per GameMode
    for _ in range(7):
        out += struct.pack('>i', 6)
        for k in range(6):
            out += struct.pack('>i', ((2000 + 500 * k) << 16) | (600 + 150 * k))
    with open(A + 'rating.data', 'wb') as f:
        f.write(out)


def strings():
    os.makedirs(A + 'localized', exist_ok=True)
    with open(A + 'localized/keys.properties', 'w') as f:
        f.write("chars=ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!?.,:'-+ \n"
                "fontName=font.ttf\nwellDoneSizeFactor=1\nrateRequestLine1SizeFactor=1\nrateRequestLine2SizeFactor=1\n"
                "wellDone=Well Done!\nrateRequestLine1=Like the game?\nrateRequestLine2=Please rate it\n"
                "wellDoneY0Add=0\nrateRequestLine1Y0Add=0\nrateRequestLine2Y0Add=0\n")
    with open(A + 'skin.json', 'w') as f:
        f.write('{\n  "com.badlogic.gdx.graphics.Color": {\n'
                '    "white": { "r": 1, "g": 1, "b": 1, "a": 1 },\n'
                '    "black": { "r": 0, "g": 0, "b": 0, "a": 1 }\n  }\n}\n')


def fonts():
    for name in ('font.ttf', 'template-font.ttf', 'popup-font.ttf', 'shots-font.ttf'):
        shutil.copyfile('/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf', A + name)


def wav_bytes():
    data = b'\0\0' * 800                                  # 0.1 s of 16-bit silence at 8 kHz
    fmt = struct.pack('<HHIIHH', 1, 1, 8000, 16000, 2, 16)
    return (b'RIFF' + struct.pack('<I', 36 + len(data)) + b'WAVE' + b'fmt ' + struct.pack('<I', 16) + fmt
            + b'data' + struct.pack('<I', len(data)) + data)


def mp3_bytes():
    # MPEG-1 layer III, 32 kbit/s, 32 kHz, mono: 144-byte frames whose side info and main data are
    # zero, which decode to silence
    return (b'\xff\xfb\x18\xc0' + b'\0' * 140) * 3


def sounds():
    os.makedirs(A + 'sounds', exist_ok=True)
    wavs = ['bub_park', 'bub_impact_1', 'bub_impact_2', 'bub_impact_3', 'button_press', 'button_back', 'cannon_pop',
            'down', 'lose', 'win', 'looping', 'winner_screen', 'target_reached'] + ['bub_pop (%d)' % i for i in range(1, 18)]
    for n in wavs:
        with open(A + 'sounds/%s.wav' % n, 'wb') as f:
            f.write(wav_bytes())
    for n in ('suspense', 'swap', 'bomb_boom', 'electric', 'mold_laugh', 'mold_stick', 'vent_shred', 'foam',
              'bzzt1', 'bzzt2', 'bzzt3'):
        with open(A + 'sounds/%s.mp3' % n, 'wb') as f:
            f.write(mp3_bytes())
    with tempfile.TemporaryDirectory() as tmp:
        silent = os.path.join(tmp, 'silent.wav')
        with open(silent, 'wb') as f:
            f.write(wav_bytes())
        ogg = os.path.join(tmp, 'silent.ogg')
        subprocess.run(['oggenc', '-Q', '-q', '0', '-o', ogg, silent], check=True)
        for i in range(1, 14):
            shutil.copyfile(ogg, A + 'sounds/bonus (%d).ogg' % i)


if __name__ == '__main__':
    levels()
    piggy()
    rating()
    strings()
    fonts()
    sounds()
