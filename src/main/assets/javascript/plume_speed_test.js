// Injected by DeviceSpeedTestActivity once the speed test page has loaded. It reads the page's
// measurements (the elements "download" and "upload": the speed in Mbps as text and a
// data-state of running, done or failed) and hands them to the app's JavaScript interface.
(function () {
  // The page may finish loading more than once; one reader is enough.
  if (window.appSpeedTestReader) {
    return;
  }
  window.appSpeedTestReader = true;
  var app = window.appInterface;
  var tests = ['download', 'upload'];
  var current = 0;
  var lastText = null;

  app.statusHandler('reading the page');
  var timer = setInterval(function () {
    var test = tests[current];
    var element = document.getElementById(test);
    if (!element) {
      clearInterval(timer);
      app.statusHandler("Couldn't find the element " + test);
      return;
    }
    var text = element.textContent;
    var value = parseFloat(text);
    if (!isNaN(value) && text !== lastText) {
      lastText = text;
      app.speedHandler(JSON.stringify({test: test, value: value}));
    }
    var state = element.getAttribute('data-state');
    if (state === 'failed') {
      clearInterval(timer);
      app.resultHandler('failed');
    } else if (state === 'done') {
      app.startHandler(test + 'Finished');
      lastText = null;
      current++;
      if (current === tests.length) {
        clearInterval(timer);
        app.resultHandler('completed');
      }
    }
  }, 250);
})();
