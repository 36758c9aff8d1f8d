// 内置样例小程序：两个页面，演示模拟器的页面栈和本地存储。
MP.Page('pages/index', {
  title: '样例首页',
  render: function () {
    var n = (MP.getStorage('visits') || 0) + 1;
    MP.setStorage('visits', n);
    return '<p>这是模拟器自带的样例小程序，第 ' + n + ' 次打开。</p>'
        + '<p><a href="#" onclick="MP.Nav.navigateTo(\'pages/about\');return false;">关于</a></p>';
  }
});
MP.Page('pages/about', {
  title: '关于',
  render: function () {
    return '<p>小程序在这里运行，返回键回到上一页。</p>'
        + '<p><a href="#" onclick="MP.Nav.back();return false;">返回</a></p>';
  }
});
