// Writes the Quran reader's three text resources from the quran-json package (CC-BY-4.0):
// node tools/quran-xml.js <package dist folder> <res/xml folder>
const fs = require('fs'), path = require('path');
const [dist, out] = process.argv.slice(2);
const esc = s => s.replace(/&/g, '&amp;').replace(/"/g, '&quot;').replace(/</g, '&lt;');
const files = { 'quran.json': ['quran_uthmani.xml', 'text'],
    'quran_transliteration.json': ['english_transliteration.xml', 'transliteration'],
    'quran_en.json': ['english_translation.xml', 'translation'] };
fs.mkdirSync(out, { recursive: true });
for (const [src, [name, field]] of Object.entries(files)) {
    const suras = JSON.parse(fs.readFileSync(path.join(dist, src), 'utf8'));
    const xml = suras.map(s => `  <sura index="${s.id}">\n` + s.verses.map(v =>
        `    <aya index="${v.id}" text="${esc(v[field])}"/>\n`).join('') + '  </sura>\n').join('');
    fs.writeFileSync(path.join(out, name), `<?xml version="1.0" encoding="utf-8"?>\n<quran>\n${xml}</quran>\n`);
}
