document.title = "qckj";
