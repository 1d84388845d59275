#!/usr/bin/env python3
"""Writes the README's two small books to try: target/books/tale.epub (three chapters) and target/books/pages.pdf
(three pages). Run from the project's root."""
import os
os.makedirs('target/books', exist_ok=True)
import zipfile
ch = range(1, 4)
with zipfile.ZipFile('target/books/tale.epub', 'w') as z:
    z.writestr('mimetype', 'application/epub+zip')
    z.writestr('META-INF/container.xml', '<container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="book.opf" media-type="application/oebps-package+xml"/></rootfiles></container>')
    z.writestr('book.opf', '<package xmlns="http://www.idpf.org/2007/opf" version="2.0"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>A Small Tale</dc:title><dc:creator>Ann Lee</dc:creator></metadata><manifest><item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/>'
               + ''.join(f'<item id="c{i}" href="c{i}.xhtml" media-type="application/xhtml+xml"/>' for i in ch) + '</manifest><spine toc="ncx">' + ''.join(f'<itemref idref="c{i}"/>' for i in ch) + '</spine></package>')
    z.writestr('toc.ncx', '<ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1"><navMap>' + ''.join(f'<navPoint id="n{i}"><navLabel><text>Chapter {i}</text></navLabel><content src="c{i}.xhtml"/></navPoint>' for i in ch) + '</navMap></ncx>')
    for i in ch:
        z.writestr(f'c{i}.xhtml', f'<html xmlns="http://www.w3.org/1999/xhtml"><body><h1>Chapter {i}</h1>' + '<p>A small tale of the harbour and its town.</p>' * 60 + '</body></html>')
objs = ['<</Type/Catalog/Pages 2 0 R>>', '<</Type/Pages/Kids[' + ' '.join(f'{2 * i + 2} 0 R' for i in ch) + ']/Count 3>>', '<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>']
for i in ch:
    text = f'BT /F1 24 Tf 40 300 Td (Page {i} of the harbour) Tj ET'
    objs += [f'<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 400]/Resources<</Font<</F1 3 0 R>>>>/Contents {2 * i + 3} 0 R>>', f'<</Length {len(text)}>>stream\n{text}\nendstream']
pdf, offsets = b'%PDF-1.4\n', []
for n, obj in enumerate(objs, 1):
    offsets.append(len(pdf)); pdf += f'{n} 0 obj\n{obj}\nendobj\n'.encode()
xref = len(pdf)
pdf += f'xref\n0 {len(objs) + 1}\n0000000000 65535 f \n'.encode() + b''.join(f'{o:010d} 00000 n \n'.encode() for o in offsets)
open('target/books/pages.pdf', 'wb').write(pdf + f'trailer\n<</Size {len(objs) + 1}/Root 1 0 R>>\nstartxref\n{xref}\n%%EOF\n'.encode())
