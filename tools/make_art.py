#!/usr/bin/env python3
"""Writes the placeholder art: one solid shape per image or atlas region (a filled rectangle or
circle on a transparent ground), no drawing by hand. Run from the project root; its output is what
ships."""
import struct, zlib

A = 'src/main/assets/'


def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))


def inside(shape, x, y, w, h):
    if shape != 'circle':
        return True
    dx, dy = x + 0.5 - w / 2, y + 0.5 - h / 2
    return dx * dx / (w / 2) ** 2 + dy * dy / (h / 2) ** 2 <= 1


def write_png(path, w, h, pixel_rows):
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n')
        f.write(chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)))
        f.write(chunk(b'IDAT', zlib.compress(b''.join(b'\0' + bytes(r) for r in pixel_rows), 9)))
        f.write(chunk(b'IEND', b''))


def png(path, w, h, rgba, shape='rect'):
    rows = [b''.join(bytes(rgba) if inside(shape, x, y, w, h) else b'\0\0\0\0' for x in range(w))
            for y in range(h)]
    write_png(path, w, h, rows)


def jpg(path, w, h, rgb):
    """Baseline JPEG of one colour: every 8x8 block holds only its DC term (standard tables)."""
    r, g, b = rgb
    ycc = [0.299 * r + 0.587 * g + 0.114 * b, 128 - 0.168736 * r - 0.331264 * g + 0.5 * b,
           128 + 0.5 * r - 0.418688 * g - 0.081312 * b]
    dc = [int(round(8 * (v - 128) / 8)) for v in ycc]          # quantiser 8 for every coefficient
    dc_codes = [['00', '010', '011', '100', '101', '110', '1110', '11110', '111110', '1111110', '11111110'],
                ['00', '01', '10', '110', '1110', '11110', '111110', '1111110', '11111110', '111111110']]
    eob = ['0', '0']

    def diff_bits(d, table):
        if d == 0:
            return dc_codes[table][0]
        n = abs(d).bit_length()
        v = d if d > 0 else d + (1 << n) - 1
        return dc_codes[table][n] + format(v, '0%db' % n)

    bits = []
    blocks = ((w + 7) // 8) * ((h + 7) // 8)
    for i in range(blocks):
        for c in range(3):
            t = 0 if c == 0 else 1
            bits.append(diff_bits(dc[c] if i == 0 else 0, t) + eob[t])
    s = ''.join(bits)
    s += '1' * (-len(s) % 8)
    data = bytearray()
    for i in range(0, len(s), 8):
        byte = int(s[i:i + 8], 2)
        data.append(byte)
        if byte == 0xFF:
            data.append(0)

    def seg(marker, body):
        return b'\xff' + bytes([marker]) + struct.pack('>H', len(body) + 2) + body

    def huff(cls_id, counts, symbols):
        return bytes([cls_id]) + bytes(counts) + bytes(symbols)

    out = b'\xff\xd8' + seg(0xE0, b'JFIF\0\x01\x01\0\0\x01\0\x01\0\0')
    out += seg(0xDB, b'\x00' + bytes([8] * 64) + b'\x01' + bytes([8] * 64))
    out += seg(0xC0, struct.pack('>BHHB', 8, h, w, 3) + b'\x01\x11\x00\x02\x11\x01\x03\x11\x01')
    out += seg(0xC4, huff(0x00, [0, 1, 5, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0], range(12)))
    out += seg(0xC4, huff(0x01, [0, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0], range(12)))
    # AC tables holding just the end-of-block code
    out += seg(0xC4, huff(0x10, [1] + [0] * 15, [0x00]))
    out += seg(0xC4, huff(0x11, [1] + [0] * 15, [0x00]))
    out += seg(0xDA, b'\x03\x01\x00\x02\x11\x03\x11\x00\x3f\x00') + bytes(data) + b'\xff\xd9'
    with open(path, 'wb') as f:
        f.write(out)


def atlas(name, regions, width=1024):
    """Packs (name, w, h, rgba, shape, index) regions on shelves of one page, writes the page and a
    libGDX .atlas text file naming each region."""
    order = sorted(range(len(regions)), key=lambda i: -regions[i][2])
    x = y = shelf = 0
    place = {}
    for i in order:
        _, w, h = regions[i][:3]
        if x + w > width:
            x, y, shelf = 0, y + shelf + 2, 0
        place[i] = (x, y)
        x += w + 2
        shelf = max(shelf, h)
    height = 1
    while height < y + shelf:
        height *= 2
    rows = [bytearray(width * 4) for _ in range(height)]
    for i, (_, w, h, rgba, shape, _) in enumerate(regions):
        px, py = place[i]
        for yy in range(h):
            row = rows[py + yy]
            for xx in range(w):
                if inside(shape, xx, yy, w, h):
                    row[(px + xx) * 4:(px + xx) * 4 + 4] = bytes(rgba)
    write_png(A + name + '.png', width, height, rows)
    text = '\n%s.png\nsize: %d,%d\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n' % (name, width, height)
    for i, (rname, w, h, _, _, index) in enumerate(regions):
        text += ('%s\n  rotate: false\n  xy: %d, %d\n  size: %d, %d\n  orig: %d, %d\n  offset: 0, 0\n'
                 '  index: %d\n') % (rname, place[i][0], place[i][1], w, h, w, h, index)
    with open(A + name + '.atlas', 'w') as f:
        f.write(text)


def r(name, w, h, rgb, shape='rect', alpha=255, index=-1):
    return (name, w, h, tuple(rgb) + (alpha,), shape, index)


def shade(rgb, k):
    """k > 0 mixes toward white, k < 0 toward black."""
    return tuple(int(c + (255 - c) * k) if k > 0 else int(c * (1 + k)) for c in rgb)


COLORS = {'red': (220, 40, 40), 'green': (40, 180, 60), 'blue': (40, 90, 220), 'magenta': (200, 40, 200),
          'cyan': (40, 200, 220), 'yellow': (240, 220, 40), 'orange': (245, 140, 30), 'brown': (130, 80, 40)}
SPECIAL = {'air': (200, 220, 240), 'sponge': (210, 190, 110), 'vent': (90, 90, 90), 'soap': (225, 235, 255),
           'foam': (245, 245, 245), 'magic': (150, 60, 220), 'mold': (100, 130, 50), 'rainbow': (255, 120, 180),
           'rainbow_boost': (255, 80, 150), 'mine': (30, 30, 30), 'row_clearing': (250, 250, 200),
           'gravity': (70, 40, 120), 'random': (160, 160, 160)}


def sprites():
    regs = [r('misc/hand', 48, 48, (255, 205, 160), 'circle'), r('misc/roof', 16, 16, (120, 80, 40)),
            r('misc/warning-line', 480, 4, (220, 40, 40)), r('misc/aimline_particle', 12, 12, (255, 255, 255), 'circle'),
            r('misc/loading', 64, 64, (255, 255, 255), 'circle'), r('misc/vborder', 8, 32, (60, 60, 70)),
            r('misc/new-game-btn', 200, 70, (40, 160, 70)), r('misc/trophy', 100, 100, (240, 190, 40), 'circle'),
            r('misc/replay-level-btn', 100, 100, (240, 140, 30), 'circle'),
            r('misc/next-level-btn', 100, 100, (50, 180, 80), 'circle'),
            r('misc/replay-level-btn2', 100, 100, (220, 120, 20), 'circle'),
            r('misc/next-level-btn2', 100, 100, (40, 160, 70), 'circle'),
            r('misc/undo-btn', 100, 100, (60, 120, 220), 'circle'),
            r('misc/level-completed-title', 320, 80, (40, 150, 60)), r('misc/level-failed-title', 320, 80, (190, 40, 40)),
            r('misc/TARGET_REACHED', 320, 80, (30, 160, 160)), r('misc/NO_MOVES', 320, 80, (150, 40, 100)),
            r('misc/refreshing', 64, 64, (255, 255, 255), 'circle'), r('misc/mine_eye_glow', 16, 16, (255, 60, 60), 'circle'),
            r('crosshair', 48, 48, (255, 255, 255), 'circle', 200), r('arrow', 24, 96, (255, 255, 255), alpha=220),
            r('circle', 64, 64, (255, 255, 255), 'circle'), r('stone', 32, 32, (130, 130, 130), 'circle'),
            r('bomb', 32, 32, (40, 40, 40), 'circle')]
    for c in ('red', 'green', 'blue', 'cyan', 'magenta', 'yellow'):
        regs.append(r('new_' + c, 48, 48, COLORS[c], 'circle'))
    kinds = dict(COLORS)
    kinds.update(SPECIAL)
    for c in ('red', 'green', 'blue', 'magenta', 'cyan', 'yellow'):
        kinds[c + '_duck'] = shade(COLORS[c], 0.4)
        kinds[c + '_plus'] = shade(COLORS[c], -0.35)
    for kind, rgb in kinds.items():
        regs.append(r('bubbles/%s_bub_idle' % kind, 32, 32, rgb, 'circle', index=0))
        for i, a in enumerate((200, 120, 50)):
            regs.append(r('bubbles/%s_bub_fade_out' % kind, 32, 32, rgb, 'circle', a, i))
    for i, a in enumerate((220, 140, 60)):
        regs.append(r('bubbles/foam_disperse', 32, 32, (245, 245, 245), 'circle', a, i))
    atlas('sprites', regs)


def skin():
    lbl = (90, 60, 160)
    regs = [r('main/puzzle-btn', 300, 70, (140, 70, 200)), r('main/classic-btn', 300, 70, (40, 110, 210)),
            r('main/arcade-btn', 300, 70, (235, 130, 30)), r('main/blaster-btn', 300, 70, (210, 50, 60)),
            r('main/popper-btn', 300, 70, (40, 160, 80)), r('main/adsfree-btn', 64, 64, (230, 200, 40), 'circle'),
            r('main/invoke-btn', 64, 64, (120, 120, 140), 'circle'), r('main/rate-btn', 64, 64, (250, 170, 40), 'circle'),
            r('main/audio-on-btn', 64, 64, (60, 190, 90), 'circle'), r('main/audio-off-btn', 64, 64, (130, 130, 130), 'circle'),
            r('social/share-btn', 64, 64, (50, 100, 200), 'circle'), r('social/share-popup-text', 300, 120, (200, 225, 255)),
            r('social/share-popup-btn', 230, 70, (50, 100, 200)),
            r('popups/small-bg', 400, 320, (250, 245, 225)), r('popups/rate-popup', 400, 500, (250, 245, 225)),
            r('popups/daily-bonus-bg', 440, 560, (250, 240, 210)), r('popups/exit-btn', 40, 40, (200, 50, 50), 'circle'),
            r('rate/rate-us-btn', 180, 60, (60, 170, 70)), r('rate/later-btn', 180, 60, (80, 130, 200)),
            r('rate/never-btn', 180, 60, (150, 150, 150)), r('rate/stars', 190, 40, (245, 200, 40)),
            r('levels/level-challange-lbl', 300, 60, lbl),
            r('levels/slider-prev-level-btn', 80, 80, (60, 120, 200), 'circle'),
            r('levels/slider-next-level-btn', 80, 80, (60, 170, 90), 'circle'),
            r('levels/level-new-btn', 90, 90, (60, 40, 120)), r('levels/level-lock-btn', 90, 90, (110, 110, 110)),
            r('levels/level-complete-btn', 90, 90, (20, 90, 70)), r('levels/map/coins-lab', 120, 50, (240, 200, 60)),
            r('levels/map/level-completed-icon', 70, 70, (40, 150, 70), 'circle'),
            r('levels/map/level-current-icon', 70, 70, (240, 170, 30), 'circle'),
            r('levels/map/level-closed-icon', 70, 70, (120, 120, 120), 'circle'),
            r('daily-bonus/daily-bonus-btn', 70, 70, (240, 120, 40), 'circle'),
            r('daily-bonus/day-past', 100, 90, (150, 150, 150)), r('daily-bonus/day-now', 100, 90, (240, 180, 40)),
            r('daily-bonus/day-future', 100, 90, (90, 140, 210)), r('daily-bonus/V', 30, 30, (40, 170, 60)),
            r('daily-bonus/counter-continer', 200, 50, (60, 60, 90)),
            r('daily-bonus/collect-btn', 160, 50, (40, 170, 70)),
            r('new-game/bubble-size-lbl', 300, 40, lbl), r('new-game/difficutly-level-lbl', 300, 40, lbl),
            r('new-game/aiming-options-lbl', 300, 40, lbl), r('new-game/play-btn', 200, 70, (40, 170, 70)),
            r('new-game/back-btn', 64, 64, (200, 80, 60), 'circle'),
            r('exit/exit-lbl', 300, 60, lbl), r('exit/yes-btn', 140, 70, (200, 60, 60)), r('exit/no-btn', 140, 70, (60, 160, 80)),
            r('x-btn', 48, 48, (200, 50, 50), 'circle'), r('back-btn', 64, 64, (200, 80, 60), 'circle'),
            r('plus-btn', 48, 48, (40, 170, 70), 'circle'), r('shop/shop_bg', 400, 600, (245, 235, 210)),
            r('shop/POPULAR', 80, 30, (220, 40, 60)), r('getMoves/bg', 400, 300, (245, 235, 210)),
            r('getMoves/buy-btn', 140, 60, (40, 170, 70)), r('getMoves/end-game-btn', 140, 60, (200, 60, 60)),
            r('left-moves', 48, 48, (60, 120, 220), 'circle'), r('swap-right', 64, 40, (255, 255, 255), alpha=180),
            r('you-win', 320, 80, (40, 150, 60)), r('game-over', 320, 80, (190, 40, 40))]
    for i in range(4):
        regs.append(r('levels/%d-stars' % i, 90, 90, (30, 60 + 20 * i, 110 + 30 * i)))
        regs.append(r('game-finish/%d-stars' % i, 240, 60, shade((245, 200, 40), -0.15 * (3 - i))))
    for i in range(5):
        regs.append(r('daily-bonus/gold' + ('%d' % (i + 1) if i else ''), 50, 50, (250 - 5 * i, 210 - 15 * i, 50 - 4 * i), 'circle'))
    for i in range(6):
        regs.append(r('shop/item%d' % (i + 1), 320, 70, shade((40, 170, 70), -0.1 * i)))
    # each option of the new-game screen in its own hue: light when plain, dark when pressed
    for name, w, rgb in (('small', 120, (30, 110, 190)), ('medium', 120, (40, 140, 50)), ('large', 120, (190, 100, 20)),
                         ('easy', 100, (50, 150, 60)), ('normal', 100, (40, 80, 180)), ('hard', 100, (190, 110, 20)),
                         ('extreme', 100, (180, 30, 30)), ('cross', 120, (90, 90, 90)), ('aim', 120, (150, 120, 30))):
        regs.append(r('new-game/%s-btn' % name, w, 60, shade(rgb, 0.55)))
        regs.append(r('new-game/%s-btn-pressed' % name, w, 60, rgb))
    atlas('skin', regs, 2048)


if __name__ == '__main__':
    png('src/main/res/drawable/ic_launcher.png', 48, 48, (40, 120, 220, 255), 'circle')
    png(A + 'splash.png', 160, 160, (40, 120, 220, 255), 'circle')
    png(A + 'layer_background.png', 8, 8, (0, 0, 0, 160))
    # the in-game layouts are a light tint, so the drifting bubbles drawn before the stage show
    for name, rgba in (('main-menu', (180, 227, 245, 255)), ('ingame', (120, 180, 230, 60)),
                       ('blaster-ingame', (140, 200, 110, 60)), ('rate-us', (250, 240, 215, 255))):
        png(A + 'backgrounds/%s.png' % name, 8, 8, rgba)
    jpg(A + 'circular-map.jpg', 480, 800, (150, 200, 120))
    sprites()
    skin()
