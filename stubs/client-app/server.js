// Stand-in for the HiCode App, a desktop program: a socket.io server on 127.0.0.1:7788 (or $PORT)
// that prints each "codeaction" message it receives.
const http = require('http');
const { Server } = require('socket.io');

const port = Number(process.env.PORT || 7788);
const server = http.createServer();
new Server(server).on('connection', (socket) => {
  socket.on('codeaction', (message) => console.log('codeaction: ' + message));
});
server.listen(port, '127.0.0.1', () => console.log('HiCode App stand-in listening on 127.0.0.1:' + port));
