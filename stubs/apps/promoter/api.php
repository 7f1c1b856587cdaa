{"about": "A stand-in's reply of the promoter API, served by: python3 -m http.server 8080 --bind 127.0.0.1 -d stubs",
 "current_version_number": 2, "show_eu_cookie_message": true, "full_ads_enabled": true,
 "icon_ad": [{"package": "com.example.one"}],
 "more_apps_ad": [{"package": "com.example.one"}, {"package": "com.example.two"}]}
