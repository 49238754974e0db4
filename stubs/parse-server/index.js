// Local stand-in for the hosted Parse service the app was made for: the real parse-server on
// PostgreSQL, files on local disk, listening on http://localhost:1337/parse. An empty database gets
// the sample data of dades.json, with the files of dades/.
//
// Parse Server refuses key names outside [A-Za-z][A-Za-z0-9_]*, but the app reads keys such as
// "adreça": each non-ASCII character of a key name travels to the server as _uXXXX (its code in
// hex) and back to the client as itself.
const express = require('express');
const fs = require('fs');
const path = require('path');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

process.chdir(__dirname);
const port = 1337;
const mount = '/parse';
const serverURL = `http://localhost:${port}${mount}`;
const config = {
  appId: 'altcapp',
  clientKey: 'altcapp-client',
  masterKey: process.env.PARSE_MASTER_KEY || 'altcapp-master',
  databaseURI: process.env.DATABASE_URI || 'postgres://altcapp:altcapp@localhost:5432/altcapp',
  serverURL,
  allowClientClassCreation: true,
  fileUpload: { enableForPublic: true },
  filesAdapter: new FSFilesAdapter(),
};

const toSafe = name => name.replace(/[^\x00-\x7f]/g, c => '_u' + c.charCodeAt(0).toString(16).padStart(4, '0'));
const fromSafe = name => name.replace(/_u([0-9a-f]{4})/g, (_, code) => String.fromCharCode(parseInt(code, 16)));

// Renames every key of a JSON value, and the field names listed in "order" and "keys".
function mapKeys(value, rename) {
  if (Array.isArray(value)) {
    return value.map(item => mapKeys(item, rename));
  }
  if (value === null || typeof value !== 'object') {
    return value;
  }
  const mapped = {};
  for (const [key, item] of Object.entries(value)) {
    mapped[rename(key)] = (key === 'order' || key === 'keys') && typeof item === 'string'
      ? item.split(',').map(rename).join(',')
      : mapKeys(item, rename);
  }
  return mapped;
}

async function loadSampleData() {
  const headers = { 'X-Parse-Application-Id': config.appId, 'X-Parse-Master-Key': config.masterKey };
  const request = async (method, url, body, type = 'application/json') => {
    const res = await fetch(serverURL + url, { method, body, headers: { ...headers, 'Content-Type': type } });
    const json = await res.json();
    if (!res.ok) {
      throw new Error(`${method} ${url}: ${JSON.stringify(json)}`);
    }
    return json;
  };
  const found = await request('GET', '/classes/destacats?limit=1');
  if (found.results.length > 0) {
    return;
  }
  const uploaded = {};
  const upload = async name => {
    if (!uploaded[name]) {
      const type = name.endsWith('.png') ? 'image/png' : 'application/octet-stream';
      uploaded[name] = (await request('POST', '/files/' + name, fs.readFileSync(path.join('dades', name)), type)).name;
    }
    return { __type: 'File', name: uploaded[name] };
  };
  const data = JSON.parse(fs.readFileSync('dades.json', 'utf8'));
  for (const [className, records] of Object.entries(data)) {
    for (const record of records) {
      for (const key of ['imatge', 'ruta']) {
        if (record[key]) {
          record[key] = await upload(record[key]);
        }
      }
      await request('POST', '/classes/' + className, JSON.stringify(record));
    }
  }
  console.log('Sample data loaded');
}

async function main() {
  const server = new ParseServer(config);
  await server.start();
  const app = express();
  app.use(mount, express.json({ type: req => !req.url.startsWith('/files/') && !req.is('multipart/form-data'), limit: '20mb' }), (req, res, next) => {
    if (req.body && typeof req.body === 'object') {
      req.body = mapKeys(req.body, toSafe);
    }
    const json = res.json.bind(res);
    res.json = body => json(mapKeys(body, fromSafe));
    next();
  });
  app.use(mount, server.app);
  app.listen(port, '127.0.0.1', async () => {
    console.log(`parse-server on ${serverURL}`);
    await loadSampleData();
    console.log('ready');
  });
}

main().catch(error => {
  console.error(error);
  process.exit(1);
});
