/*
 * Builds the theme-pack catalogue afresh on every read of packs: a fixed in-code list of Pack
 * entries, each given a display title, a compact identifier string, a Boolean flag, a number and
 * three tag lists (Pack.Category, WidgetItem.Aesthetic and WidgetItem.Category values). After the
 * list is built, each pack whose isLiked is true gains one like and the Pack.Category.favorites
 * tag. Then every pack whose appIconCategories contains Pack.Category.male is dropped. Nothing is
 * cached, so all state lives in the list made for that one call, and the like bump always runs
 * before the removal.
 */
package com.bribevex.bribevex

/**
 * Singleton that holds no fields of its own. Its only member is the computed packs property, so
 * the catalogue exists only in the list each read returns.
 */
object PacksList {
    /**
     * Custom getter with no backing field, so every access runs the whole body again. It
     * constructs new Pack objects and new tag lists each time. Two reads give separate lists whose
     * packs are distinct objects, and a change a caller makes to one result's packs is not seen
     * through another read. Because each read rebuilds every entry, a caller that needs the
     * catalogue several times in a row can keep one result rather than reading the property
     * repeatedly.
     */
    val packs: List<Pack>
        get() {
            // Mutable because the removeAll further down edits this list in place. Entries keep
            // their written order, since nothing here sorts them. The number argument falls or
            // stays equal from the first entry down to New Year Special at 259, then starts a
            // second falling run at G's Anatomy with 7693. Equal numbers, such as three at 7885,
            // are allowed. The second string is usually the title with spaces and punctuation
            // dropped, as with "Halloween & Fall Theme" and "HalloweenFallTheme". The Boolean is
            // false for seven entries, and each of those also lists Pack.Category.free.
            val packList = mutableListOf(
                Pack("Nude Photo Aesthetic", "NudePhotoAesthetic", true, 9125, arrayListOf(Pack.Category.neutral, Pack.Category.photo), arrayListOf(WidgetItem.Aesthetic.neutral), arrayListOf(WidgetItem.Category.neutral)),
                Pack("Beige Rose Gold Glitter", "BeigeRoseGoldGlitter", true, 9120, arrayListOf(Pack.Category.glitter, Pack.Category.gold), arrayListOf(WidgetItem.Aesthetic.glitter), arrayListOf(WidgetItem.Category.roseGold, WidgetItem.Category.glitter)),
                Pack("Minimalist Exclusive", "MinimalistExclusive", true, 8046, arrayListOf(Pack.Category.minimalist, Pack.Category.male), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.minimalist, WidgetItem.Category.black)),
                Pack("Minimalist White Exclusive", "MinimalistWhiteExclusive", true, 8040, arrayListOf(Pack.Category.minimalist), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.white, WidgetItem.Category.minimalist, WidgetItem.Category.girlChick)),
                Pack("Neutral Nude", "NeutralNude", true, 7900, arrayListOf(Pack.Category.neutral), arrayListOf(WidgetItem.Aesthetic.neutral), arrayListOf(WidgetItem.Category.neutral)),
                Pack("Thankful 4 SGames", "Thankful4SGames", true, 7891, arrayListOf(Pack.Category.thanksgiving, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Halloween Theme", "HalloweenTheme", true, 7890, arrayListOf(Pack.Category.halloween, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Elegant XMAS", "ElegantXMAS", true, 7890, arrayListOf(Pack.Category.new_, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("Spooky Minimalist", "SpookyMinimalist", true, 7889, arrayListOf(Pack.Category.halloween, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("I Love Fall", "ILoveFall", true, 7888, arrayListOf(Pack.Category.thanksgiving, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Spooky Halloween", "SpookyHalloween", true, 7885, arrayListOf(Pack.Category.halloween, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Neon XMAS", "NeonXMAS", true, 7885, arrayListOf(Pack.Category.new_, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("XMAS Abstract", "XMASAbstract", true, 7885, arrayListOf(Pack.Category.new_, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("Fall Vibes", "FallVibes", true, 7884, arrayListOf(Pack.Category.thanksgiving, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Green Halloween", "GreenHalloween", true, 7881, arrayListOf(Pack.Category.halloween, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Purple Halloween", "PurpleHalloween", true, 7880, arrayListOf(Pack.Category.halloween, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Black Halloween", "BlackHalloween", true, 7879, arrayListOf(Pack.Category.halloween, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Candy XMAS", "CandyXMAS", true, 7879, arrayListOf(Pack.Category.new_, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("Sage Green Fall", "SageGreenFall", true, 7878, arrayListOf(Pack.Category.thanksgiving, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Halloween & Fall Theme", "HalloweenFallTheme", true, 7860, arrayListOf(Pack.Category.halloween, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Crafty XMAS", "CraftyXMAS", true, 7860, arrayListOf(Pack.Category.new_, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("Pastel Thanksgiving", "PastelThanksgiving", true, 7833, arrayListOf(Pack.Category.thanksgiving, Pack.Category.celebration, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Orange & Black Halloween", "OrangeBlackHalloween", true, 7832, arrayListOf(Pack.Category.halloween, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Gingerbread XMAS", "GingerbreadXMAS", true, 7832, arrayListOf(Pack.Category.new_, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("XMAS Frozen", "XMASFrozen", true, 7830, arrayListOf(Pack.Category.new_, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("XMAS Plaid", "XMASPlaid", true, 7828, arrayListOf(Pack.Category.new_, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("XMAS Vibes", "XMASVibes", true, 7827, arrayListOf(Pack.Category.new_, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("Be Nice Boho", "BeNiceBoho", true, 7826, arrayListOf(Pack.Category.thanksgiving, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Pink Halloween", "PinkHalloween", true, 7825, arrayListOf(Pack.Category.halloween, Pack.Category.celebration, Pack.Category.blackFriday), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Black Lettering", "BlackLettering", true, 7800, arrayListOf(Pack.Category.minimalist), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.black)),
                Pack("White Lettering", "WhiteLettering", true, 7790, arrayListOf(Pack.Category.minimalist), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.black)),
                Pack("White Beige", "WhiteBeige", true, 7784, arrayListOf(Pack.Category.minimalist), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.black)),
                Pack("Nude Photo", "NudePhoto", true, 7755, arrayListOf(Pack.Category.minimalist), arrayListOf(WidgetItem.Aesthetic.neon), arrayListOf(WidgetItem.Category.neon)),
                Pack("Love Mother's Day", "LoveMothersDay", true, 7754, arrayListOf(Pack.Category.celebration), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Mother's Day Flowers", "MothersDayFlowers", true, 7753, arrayListOf(Pack.Category.celebration), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Cream Lettering", "CreamLettering", true, 7752, arrayListOf(Pack.Category.minimalist), arrayListOf(WidgetItem.Aesthetic.neutral), arrayListOf(WidgetItem.Category.neutral)),
                Pack("Neutral Pattern", "NeutralPattern", true, 7751, arrayListOf(Pack.Category.neutral), arrayListOf(WidgetItem.Aesthetic.neutral), arrayListOf(WidgetItem.Category.neutral, WidgetItem.Category.girlChick)),
                Pack("Elegant Green", "ElegantGreen", true, 7694, arrayListOf(Pack.Category.nature), arrayListOf(WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.nature)),
                Pack("Autumn Boho", "AutumnBoho", true, 7670, arrayListOf(Pack.Category.fall), arrayListOf(), arrayListOf(WidgetItem.Category.cozy)),
                Pack("Autumn Aesthetic", "AutumnAesthetic", true, 7660, arrayListOf(Pack.Category.fall), arrayListOf(), arrayListOf(WidgetItem.Category.cozy)),
                Pack("Rose Glitter", "RoseGlitter", true, 7657, arrayListOf(Pack.Category.glitter), arrayListOf(WidgetItem.Aesthetic.glitter, WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.pink, WidgetItem.Category.glitter)),
                Pack("Rose Gold Glitter", "RoseGoldGlitter", true, 7655, arrayListOf(Pack.Category.neutral, Pack.Category.glitter, Pack.Category.gold), arrayListOf(WidgetItem.Aesthetic.glitter), arrayListOf(WidgetItem.Category.roseGold, WidgetItem.Category.glitter)),
                Pack("Sage Theme", "SageTheme", true, 7652, arrayListOf(Pack.Category.free, Pack.Category.cottagrecore), arrayListOf(WidgetItem.Aesthetic.neutral, WidgetItem.Aesthetic.boho, WidgetItem.Aesthetic.soft), arrayListOf(WidgetItem.Category.neutral, WidgetItem.Category.green, WidgetItem.Category.nature)),
                Pack("Easter", "Easter", true, 7652, arrayListOf(Pack.Category.celebration), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("Spring", "Spring", true, 7650, arrayListOf(Pack.Category.nature), arrayListOf(WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.nature)),
                Pack("Spring Dark", "SpringDark", true, 7647, arrayListOf(Pack.Category.nature), arrayListOf(WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.nature)),
                Pack("Spring Cottage", "SpringCottage", true, 7645, arrayListOf(Pack.Category.nature), arrayListOf(WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.nature)),
                Pack("Sunflower", "Sunflower", true, 7640, arrayListOf(Pack.Category.nature), arrayListOf(WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.nature)),
                Pack("Tropical", "Tropical", true, 7635, arrayListOf(Pack.Category.nature), arrayListOf(WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.nature)),
                Pack("Minimalist Gold Black", "MinimalistGoldBlack", true, 7500, arrayListOf(Pack.Category.minimalist, Pack.Category.gold, Pack.Category.blackFriday), arrayListOf(WidgetItem.Aesthetic.blackWhite, WidgetItem.Aesthetic.gold), arrayListOf(WidgetItem.Category.black, WidgetItem.Category.gold)),
                Pack("Black & Silver Glitter", "BlackSilverGlitter", true, 7400, arrayListOf(Pack.Category.glitter, Pack.Category.blackFriday), arrayListOf(WidgetItem.Aesthetic.glitter), arrayListOf(WidgetItem.Category.glitter)),
                Pack("Neon", "Neon", true, 6950, arrayListOf(Pack.Category.neon), arrayListOf(WidgetItem.Aesthetic.neon), arrayListOf(WidgetItem.Category.neon)),
                Pack("Glitter Gold White", "GlitterGoldWhite", true, 6945, arrayListOf(Pack.Category.glitter), arrayListOf(WidgetItem.Aesthetic.glitter), arrayListOf(WidgetItem.Category.glitter)),
                Pack("Indie Aesthetic", "IndieAesthetic", true, 6850, arrayListOf(Pack.Category.cottagrecore, Pack.Category.retro), arrayListOf(), arrayListOf(WidgetItem.Category.retro60s)),
                Pack("Pink Gloss Drip", "PinkGlossDrip", true, 6829, arrayListOf(Pack.Category.glitter), arrayListOf(WidgetItem.Aesthetic.glitter, WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.pink, WidgetItem.Category.glitter)),
                Pack("Mean Girl Theme", "MeanGirlTheme", true, 6829, arrayListOf(Pack.Category.classics), arrayListOf(WidgetItem.Aesthetic.movies), arrayListOf(WidgetItem.Category.movies)),
                Pack("Neon Beige Nude", "NeonBeigeNude", true, 6827, arrayListOf(Pack.Category.minimalist), arrayListOf(WidgetItem.Aesthetic.neon), arrayListOf(WidgetItem.Category.neon)),
                Pack("Candy Cute", "CandyCute", true, 6826, arrayListOf(Pack.Category.pastel, Pack.Category.cute), arrayListOf(WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.animals), arrayListOf(WidgetItem.Category.pastel, WidgetItem.Category.colorful, WidgetItem.Category.candy)),
                Pack("Lavender Purple", "LavenderPurple", true, 6820, arrayListOf(Pack.Category.pastel), arrayListOf(WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.purple), arrayListOf(WidgetItem.Category.pastel, WidgetItem.Category.purple)),
                Pack("90s Computer", "90sComputer", true, 6730, arrayListOf(Pack.Category.retro), arrayListOf(), arrayListOf(WidgetItem.Category.retro60s)),
                Pack("Scrapbook 2", "Scrapbook2", true, 6720, arrayListOf(Pack.Category.scrapbook), arrayListOf(WidgetItem.Aesthetic.blue, WidgetItem.Aesthetic.diy), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.scrapbookDIY, WidgetItem.Category.blue)),
                Pack("Cute Kawaii", "CuteKawaii", true, 6720, arrayListOf(Pack.Category.pastel, Pack.Category.kawaii, Pack.Category.cute), arrayListOf(WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.cute, WidgetItem.Aesthetic.anime, WidgetItem.Aesthetic.cartoons), arrayListOf(WidgetItem.Category.pastel, WidgetItem.Category.colorful, WidgetItem.Category.movies, WidgetItem.Category.cute, WidgetItem.Category.kawaii)),
                Pack("PPG Theme", "PPGTheme", true, 6701, arrayListOf(Pack.Category.pastel), arrayListOf(WidgetItem.Aesthetic.cartoons), arrayListOf(WidgetItem.Category.powerpuffGirls, WidgetItem.Category.movies)),
                Pack("SB Exclusive", "SBExclusive", true, 6560, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.blue, WidgetItem.Aesthetic.cartoons), arrayListOf(WidgetItem.Category.movies, WidgetItem.Category.spongeBob, WidgetItem.Category.blue)),
                Pack("Mega Neon", "MegaNeon", true, 6400, arrayListOf(Pack.Category.neon), arrayListOf(WidgetItem.Aesthetic.neon), arrayListOf(WidgetItem.Category.neon)),
                Pack("Pink Gradient", "PinkGradient", true, 6370, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.pink)),
                Pack("Blue Gradient", "BlueGradient", true, 6369, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.blue)),
                Pack("Neon Double Pink", "NeonDoublePink", true, 6367, arrayListOf(Pack.Category.neon), arrayListOf(WidgetItem.Aesthetic.neon), arrayListOf(WidgetItem.Category.neon)),
                Pack("Beige Blue Glitter", "BeigeBlueGlitter", true, 6344, arrayListOf(Pack.Category.neutral, Pack.Category.glitter), arrayListOf(WidgetItem.Aesthetic.glitter), arrayListOf(WidgetItem.Category.glitter)),
                Pack("Dark Academia", "DarkAcademia", true, 6343, arrayListOf(Pack.Category.harryPotter), arrayListOf(), arrayListOf(WidgetItem.Category.harryPotter)),
                Pack("Neon Light Blue", "NeonLightBlue", true, 6342, arrayListOf(Pack.Category.neon), arrayListOf(WidgetItem.Aesthetic.neon), arrayListOf(WidgetItem.Category.neon)),
                Pack("White Neon", "WhiteNeon", true, 6340, arrayListOf(Pack.Category.neon, Pack.Category.blackFriday), arrayListOf(WidgetItem.Aesthetic.blackWhite, WidgetItem.Aesthetic.neon), arrayListOf(WidgetItem.Category.white, WidgetItem.Category.neon)),
                Pack("Purple Neon", "PurpleNeon", true, 6210, arrayListOf(Pack.Category.neon), arrayListOf(WidgetItem.Aesthetic.neon, WidgetItem.Aesthetic.purple), arrayListOf(WidgetItem.Category.purple, WidgetItem.Category.neon)),
                Pack("Blue Neon", "BlueNeon", true, 6190, arrayListOf(Pack.Category.neon), arrayListOf(WidgetItem.Aesthetic.neon, WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.neon, WidgetItem.Category.blue)),
                Pack("Pink Neon", "PinkNeon", true, 6030, arrayListOf(Pack.Category.neon), arrayListOf(WidgetItem.Aesthetic.neon, WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.pink, WidgetItem.Category.neon)),
                Pack("Windows 98 Purple", "Windows98Purple", true, 6027, arrayListOf(Pack.Category.retro), arrayListOf(), arrayListOf(WidgetItem.Category.retro60s)),
                Pack("Windows 98 Green", "Windows98Green", true, 6026, arrayListOf(Pack.Category.retro), arrayListOf(), arrayListOf(WidgetItem.Category.retro60s)),
                Pack("Windows 98 Classic", "Windows98Classic", true, 6025, arrayListOf(Pack.Category.retro), arrayListOf(), arrayListOf(WidgetItem.Category.retro60s)),
                Pack("Marble Rose Gold", "MarbleRoseGold", true, 6025, arrayListOf(Pack.Category.minimalist), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.white)),
                Pack("Original", "Original", true, 6023, arrayListOf(Pack.Category.free), arrayListOf(), arrayListOf()),
                Pack("Sneaker Theme", "SneakerTheme", true, 6012, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("76", "76", true, 6010, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("CB", "CB", true, 6005, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Black Minimalist", "BlackMinimalist", true, 5900, arrayListOf(Pack.Category.minimalist, Pack.Category.blackFriday), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.minimalist, WidgetItem.Category.black)),
                Pack("White Minimalist", "WhiteMinimalist", false, 5899, arrayListOf(Pack.Category.minimalist, Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.white, WidgetItem.Category.minimalist)),
                Pack("Pastel Kawaii", "PastelKawaii", true, 5889, arrayListOf(Pack.Category.pastel, Pack.Category.kawaii), arrayListOf(WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.pink, WidgetItem.Aesthetic.anime), arrayListOf(WidgetItem.Category.pastel, WidgetItem.Category.pink, WidgetItem.Category.kawaii)),
                Pack("HP Red", "HPRed", true, 5825, arrayListOf(Pack.Category.harryPotter), arrayListOf(WidgetItem.Aesthetic.harryPotter), arrayListOf(WidgetItem.Category.harryPotter)),
                Pack("HP Green", "HPGreen", true, 5820, arrayListOf(Pack.Category.harryPotter), arrayListOf(WidgetItem.Aesthetic.harryPotter), arrayListOf(WidgetItem.Category.harryPotter)),
                Pack("8 Ball Pool", "8BallPool", true, 5788, arrayListOf(Pack.Category.free), arrayListOf(), arrayListOf(WidgetItem.Category.red, WidgetItem.Category.blue, WidgetItem.Category.green)),
                Pack("Blue Mint Aesthetic", "BlueMintAesthetic", true, 5755, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.blue)),
                Pack("GSW", "GSW", true, 5590, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("LA Sports", "LASports", true, 5589, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("MD", "MD", true, 5435, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Green Neon", "GreenNeon", true, 5080, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("AC Theme", "ACTheme", true, 5057, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Monochrome Photos", "MonochromePhotos", true, 5028, arrayListOf(Pack.Category.photo), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.black)),
                Pack("Exclusive Cottagecore", "ExclusiveCottagecore", true, 5026, arrayListOf(Pack.Category.cottagrecore), arrayListOf(WidgetItem.Aesthetic.blue, WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.cottagecore, WidgetItem.Category.blue, WidgetItem.Category.nature)),
                Pack("Red Neon", "RedNeon", true, 5019, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Orange Neon", "OrangeNeon", true, 5015, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Yellow Neon", "YellowNeon", true, 5015, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Nude Pink Lettering", "NudePinkLettering", true, 5012, arrayListOf(Pack.Category.minimalist), arrayListOf(WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.pink)),
                Pack("Mocha Lettering", "MochaLettering", true, 5010, arrayListOf(Pack.Category.minimalist), arrayListOf(WidgetItem.Aesthetic.neutral), arrayListOf(WidgetItem.Category.neutral)),
                Pack("Blue & Purple Neon", "BluePurpleNeon", true, 4900, arrayListOf(Pack.Category.neon), arrayListOf(WidgetItem.Aesthetic.purple, WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.purple, WidgetItem.Category.blue)),
                Pack("Friends", "Friends", true, 4560, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Among Theme", "AmongTheme", true, 4557, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Nature", "Nature", true, 4540, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("PK", "PK", true, 4530, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Space Galaxy", "SpaceGalaxy", true, 4057, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Minimal 3D", "Minimal3D", true, 4050, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Minimal Black", "MinimalBlack", true, 4026, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Black Neon", "BlackNeon", true, 4024, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Blue Galaxy", "BlueGalaxy", true, 4020, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Minimal White", "MinimalWhite", true, 4020, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Purple Galaxy", "PurpleGalaxy", true, 4018, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Dark Grey", "DarkGrey", true, 4012, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Minimal White Color", "MinimalWhiteColor", true, 4012, arrayListOf(Pack.Category.male, Pack.Category.new_), arrayListOf(), arrayListOf()),
                Pack("Classico", "Classico", true, 4003, arrayListOf(Pack.Category.minimalist), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.white)),
                Pack("Classico Black", "ClassicoBlack", true, 4002, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.black)),
                Pack("Pastel Colors", "PastelColors", true, 3999, arrayListOf(Pack.Category.pastel), arrayListOf(WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.cartoons), arrayListOf(WidgetItem.Category.pastel, WidgetItem.Category.colorful, WidgetItem.Category.movies)),
                Pack("Pink Baddie Photos", "PinkBaddiePhotos", true, 3899, arrayListOf(Pack.Category.photo), arrayListOf(WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.pink, WidgetItem.Category.boujee)),
                Pack("Crayon", "Crayon", true, 3700, arrayListOf(Pack.Category.pastel), arrayListOf(WidgetItem.Aesthetic.pink, WidgetItem.Aesthetic.diy, WidgetItem.Aesthetic.slime), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.pink)),
                Pack("Trippy Retro", "TrippyRetro", true, 3670, arrayListOf(Pack.Category.retro), arrayListOf(), arrayListOf(WidgetItem.Category.retro60s)),
                Pack("60's Retro", "60Retro", true, 3600, arrayListOf(Pack.Category.retro), arrayListOf(WidgetItem.Aesthetic.pink, WidgetItem.Aesthetic.purple, WidgetItem.Aesthetic.slime), arrayListOf(WidgetItem.Category.retro60s, WidgetItem.Category.colorful, WidgetItem.Category.purple, WidgetItem.Category.pink, WidgetItem.Category.rainbow)),
                Pack("Hologram", "Hologram", true, 3505, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.purple, WidgetItem.Aesthetic.slime), arrayListOf(WidgetItem.Category.purple, WidgetItem.Category.hologram)),
                Pack("Rainbow", "Rainbow", true, 3425, arrayListOf(Pack.Category.retro), arrayListOf(), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.rainbow)),
                Pack("I Am Cute", "IAmCute", true, 3422, arrayListOf(Pack.Category.pastel, Pack.Category.cute), arrayListOf(WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.cute, WidgetItem.Aesthetic.pink, WidgetItem.Aesthetic.cartoons, WidgetItem.Aesthetic.animals, WidgetItem.Aesthetic.slime), arrayListOf(WidgetItem.Category.pastel, WidgetItem.Category.movies, WidgetItem.Category.cute, WidgetItem.Category.pink)),
                Pack("Retro Colorful", "RetroColorful", true, 3420, arrayListOf(Pack.Category.retro), arrayListOf(), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.rainbow)),
                Pack("Portrait & Rainbows", "PortraitRainbows", true, 3418, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.cute), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.yellow, WidgetItem.Category.cute, WidgetItem.Category.rainbow)),
                Pack("Mint", "Mint", true, 3415, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.green, WidgetItem.Category.nature)),
                Pack("Blue Aesthetic", "BlueAesthetic", false, 3400, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.blue)),
                Pack("Black Gradient", "BlackGradient", true, 3340, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.black)),
                Pack("Black Red", "BlackRed", false, 3250, arrayListOf(Pack.Category.free), arrayListOf(), arrayListOf(WidgetItem.Category.red)),
                Pack("Black & White", "BlackWhite", false, 3200, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.white, WidgetItem.Category.black)),
                Pack("Black Pink", "BlackPink", true, 3150, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.pink)),
                Pack("Pink Lollipop", "PinkLollipop", true, 3125, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.cute, WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.cute, WidgetItem.Category.pink)),
                Pack("Pink White", "PinkWhite", true, 3100, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.pink)),
                Pack("GOT Red Theme", "GOTRedTheme", true, 2900, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.got, WidgetItem.Aesthetic.movies), arrayListOf(WidgetItem.Category.red, WidgetItem.Category.gameOfThrones)),
                Pack("Cottagecore Photos", "CottagecorePhotos", true, 2000, arrayListOf(Pack.Category.photo, Pack.Category.cottagrecore), arrayListOf(WidgetItem.Aesthetic.animals, WidgetItem.Aesthetic.travel, WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.cottagecore, WidgetItem.Category.nature)),
                Pack("Aqua Teal", "AquaTeal", false, 2000, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.slime, WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.green, WidgetItem.Category.nature)),
                Pack("Pink Theme", "PinkTheme", true, 1995, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.pastel, WidgetItem.Category.pink)),
                Pack("Scrapbook", "Scrapbook", true, 1990, arrayListOf(Pack.Category.scrapbook), arrayListOf(WidgetItem.Aesthetic.blue, WidgetItem.Aesthetic.diy), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.scrapbookDIY, WidgetItem.Category.blue)),
                Pack("Black & White Hand Drawings", "BlackWhiteHandDrawings", true, 1980, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.blackWhite, WidgetItem.Aesthetic.diy), arrayListOf(WidgetItem.Category.white, WidgetItem.Category.minimalist, WidgetItem.Category.black)),
                Pack("Cozy Aesthetic", "CozyAesthetic", true, 1970, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.purple), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.purple, WidgetItem.Category.cozy)),
                Pack("Violet Pink Aesthetic", "VioletPinkAesthetic", true, 1960, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.purple, WidgetItem.Category.pink)),
                Pack("Boho Abstract", "BohoAbstract", true, 1950, arrayListOf(Pack.Category.abstract_, Pack.Category.boho), arrayListOf(WidgetItem.Aesthetic.boho), arrayListOf(WidgetItem.Category.boho)),
                Pack("Gold Gradient", "GoldGradient", true, 1925, arrayListOf(Pack.Category.gold), arrayListOf(WidgetItem.Aesthetic.gold), arrayListOf(WidgetItem.Category.gold)),
                Pack("Fall Aesthetic", "FallAesthetic", true, 1900, arrayListOf(Pack.Category.fall), arrayListOf(WidgetItem.Aesthetic.boho, WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.cozy, WidgetItem.Category.boho, WidgetItem.Category.nature)),
                Pack("Basic Pink", "BasicPink", true, 1900, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.pink)),
                Pack("Pastel Cloud", "PastelCloud", true, 1800, arrayListOf(Pack.Category.pastel), arrayListOf(WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.pastel), arrayListOf(WidgetItem.Category.pastel, WidgetItem.Category.colorful)),
                Pack("Cottagecore", "Cottagecore", true, 1500, arrayListOf(Pack.Category.cottagrecore), arrayListOf(WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.blue, WidgetItem.Aesthetic.animals, WidgetItem.Aesthetic.travel, WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.cottagecore, WidgetItem.Category.blue, WidgetItem.Category.nature)),
                Pack("Nude Blue Brown Aesthetic", "NudeBlueBrownAesthetic", true, 1400, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.neutral, WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.neutral, WidgetItem.Category.blue)),
                Pack("White", "White", false, 1340, arrayListOf(Pack.Category.free), arrayListOf(), arrayListOf()),
                Pack("Black Theme", "BlackTheme", true, 1330, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.black)),
                Pack("Pink Red Aesthetic", "PinkRedAesthetic", true, 1200, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.pink)),
                Pack("Watermelon", "Watermelon", true, 700, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blue, WidgetItem.Aesthetic.pink, WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.travel, WidgetItem.Aesthetic.diy, WidgetItem.Aesthetic.slime), arrayListOf(WidgetItem.Category.red, WidgetItem.Category.pink, WidgetItem.Category.summer)),
                Pack("Nude Pink", "NudePink", true, 700, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.neutral, WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.neutral, WidgetItem.Category.pink)),
                Pack("Summer Breeze", "SummerBreeze", true, 695, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blue, WidgetItem.Aesthetic.pink, WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.slime, WidgetItem.Aesthetic.travel, WidgetItem.Aesthetic.diy, WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.blue, WidgetItem.Category.summer, WidgetItem.Category.pastel)),
                Pack("Summer", "Summer", true, 687, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.slime, WidgetItem.Aesthetic.travel, WidgetItem.Aesthetic.diy, WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.summer, WidgetItem.Category.pastel)),
                Pack("Ocean", "Ocean", true, 684, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blue, WidgetItem.Aesthetic.pink, WidgetItem.Aesthetic.purple, WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.slime, WidgetItem.Aesthetic.travel, WidgetItem.Aesthetic.diy, WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.blue, WidgetItem.Category.pink, WidgetItem.Category.summer, WidgetItem.Category.pastel)),
                Pack("Neutral Light", "NeutralLight", true, 657, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.neutral), arrayListOf(WidgetItem.Category.neutral)),
                Pack("Neutral Color Palette", "NeutralColorPalette", true, 650, arrayListOf(Pack.Category.neutral, Pack.Category.solidColor), arrayListOf(WidgetItem.Aesthetic.neutral), arrayListOf(WidgetItem.Category.neutral)),
                Pack("Light Purple", "LightPurple", true, 645, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.purple, WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.slime, WidgetItem.Aesthetic.diy, WidgetItem.Aesthetic.cartoons, WidgetItem.Aesthetic.movies), arrayListOf(WidgetItem.Category.purple, WidgetItem.Category.pastel)),
                Pack("Blush Pink", "BlushPink", true, 643, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.pink, WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.slime, WidgetItem.Aesthetic.diy), arrayListOf(WidgetItem.Category.pink, WidgetItem.Category.pastel)),
                Pack("Blue Tones", "BlueTones", true, 634, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blue, WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.diy, WidgetItem.Aesthetic.slime), arrayListOf(WidgetItem.Category.blue, WidgetItem.Category.pastel)),
                Pack("Beige Nude", "BeigeNude", true, 629, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.neutral, WidgetItem.Aesthetic.travel, WidgetItem.Aesthetic.diy, WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.nature, WidgetItem.Category.neutral)),
                Pack("Absolutely Pink", "AbsolutelyPink", true, 624, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.pink, WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.slime, WidgetItem.Aesthetic.diy, WidgetItem.Aesthetic.movies), arrayListOf(WidgetItem.Category.pink, WidgetItem.Category.movies, WidgetItem.Category.boujee)),
                Pack("Adventure", "Adventure", true, 622, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.neutral, WidgetItem.Aesthetic.slime, WidgetItem.Aesthetic.travel, WidgetItem.Aesthetic.diy, WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.nature, WidgetItem.Category.neutral)),
                Pack("Coco Aesthetic", "CocoAesthetic", true, 600, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.blue, WidgetItem.Aesthetic.travel), arrayListOf(WidgetItem.Category.summer, WidgetItem.Category.blue)),
                Pack("Light Yellow", "LightYellow", true, 590, arrayListOf(Pack.Category.solidColor), arrayListOf(), arrayListOf(WidgetItem.Category.yellow)),
                Pack("DIY", "DIY", true, 525, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.diy), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.scrapbookDIY)),
                Pack("Retro", "Retro", true, 500, arrayListOf(Pack.Category.retro), arrayListOf(WidgetItem.Aesthetic.travel), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.summer)),
                Pack("Soft Color Palette", "SoftColorPalette", true, 450, arrayListOf(Pack.Category.solidColor), arrayListOf(WidgetItem.Aesthetic.soft), arrayListOf()),
                Pack("Cloud Aesthetic", "CloudAesthetic", true, 425, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.travel), arrayListOf(WidgetItem.Category.pastel)),
                Pack("Colourful", "Colourful", true, 422, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.blue, WidgetItem.Aesthetic.diy), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.blue)),
                Pack("DIY Mono", "DIYMono", true, 420, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.diy), arrayListOf(WidgetItem.Category.scrapbookDIY)),
                Pack("Earth Color Palette", "EarthColorPalette", true, 400, arrayListOf(Pack.Category.solidColor), arrayListOf(WidgetItem.Aesthetic.neutral, WidgetItem.Aesthetic.soft, WidgetItem.Aesthetic.travel, WidgetItem.Aesthetic.nature), arrayListOf(WidgetItem.Category.neutral, WidgetItem.Category.nature)),
                Pack("Red Gradient", "RedGradient", true, 350, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.got), arrayListOf(WidgetItem.Category.red)),
                Pack("Halloween", "Halloween", false, 300, arrayListOf(Pack.Category.free), arrayListOf(), arrayListOf()),
                Pack("Valentines", "Valentines", true, 295, arrayListOf(Pack.Category.celebration), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("XMAS Eve Minimalist", "XMASEveMinimalist", true, 290, arrayListOf(Pack.Category.celebration, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("Neon Christmas", "NeonChristmas", true, 282, arrayListOf(Pack.Category.celebration, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("XMAS Cute", "XMASCute", true, 273, arrayListOf(Pack.Category.celebration, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("Festive Christmas", "FestiveChristmas", true, 270, arrayListOf(Pack.Category.celebration, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.winter, WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("New Year Theme", "NewYearTheme", true, 269, arrayListOf(Pack.Category.celebration), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("XMAS Minimalist", "XMASMinimalist", true, 264, arrayListOf(Pack.Category.celebration, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.winter, WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("Christmas Holidays", "ChristmasHolidays", true, 260, arrayListOf(Pack.Category.celebration, Pack.Category.xmas), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations, WidgetItem.Category.xmas)),
                Pack("New Year Special", "NewYearSpecial", true, 259, arrayListOf(), arrayListOf(), arrayListOf(WidgetItem.Category.celebrations)),
                Pack("G's Anatomy", "GsAnatomy", true, 7693, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.movies, WidgetItem.Category.blue)),
                Pack("Photo Anime", "PhotoAnime", true, 7691, arrayListOf(Pack.Category.anime, Pack.Category.photo, Pack.Category.kawaii), arrayListOf(WidgetItem.Aesthetic.anime, WidgetItem.Aesthetic.cartoons), arrayListOf(WidgetItem.Category.movies, WidgetItem.Category.anime)),
                Pack("SG Exclusive", "SGExclusive", true, 7680, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.cute, WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.pastel, WidgetItem.Category.cute, WidgetItem.Category.anime, WidgetItem.Category.blue, WidgetItem.Category.kawaii)),
                Pack("V Diaries", "VDiaries", true, 7550, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.red, WidgetItem.Category.movies, WidgetItem.Category.black)),
                Pack("B Panther", "BPanther", true, 6948, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.neon, WidgetItem.Aesthetic.purple, WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.purple, WidgetItem.Category.movies)),
                Pack("Gossip Girls", "GossipGirls", true, 6830, arrayListOf(Pack.Category.free, Pack.Category.cute), arrayListOf(WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.cute, WidgetItem.Aesthetic.pink, WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.pastel, WidgetItem.Category.movies, WidgetItem.Category.cute, WidgetItem.Category.pink, WidgetItem.Category.blue)),
                Pack("BTS", "BTS", true, 6818, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii, Pack.Category.cute), arrayListOf(WidgetItem.Aesthetic.pink, WidgetItem.Aesthetic.purple, WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.pastel, WidgetItem.Category.purple, WidgetItem.Category.anime, WidgetItem.Category.blue, WidgetItem.Category.kawaii)),
                Pack("I LOVE FRIENDS", "ILOVEFRIENDS", true, 6730, arrayListOf(Pack.Category.classics), arrayListOf(WidgetItem.Aesthetic.movies), arrayListOf(WidgetItem.Category.movies)),
                Pack("I Am Clueless", "IAmClueless", true, 6722, arrayListOf(Pack.Category.classics), arrayListOf(WidgetItem.Aesthetic.movies), arrayListOf(WidgetItem.Category.movies)),
                Pack("SB Theme", "SBTheme", true, 6558, arrayListOf(Pack.Category.free), arrayListOf(), arrayListOf(WidgetItem.Category.spongeBob)),
                Pack("I Love Family", "ILoveFamily", true, 6373, arrayListOf(Pack.Category.free), arrayListOf(), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.movies, WidgetItem.Category.candy)),
                Pack("Mine craft theme", "Minecrafttheme", true, 6372, arrayListOf(Pack.Category.free), arrayListOf(), arrayListOf(WidgetItem.Category.colorful, WidgetItem.Category.scrapbookDIY)),
                Pack("Among Us Pastel", "AmongUsPastel", true, 6350, arrayListOf(Pack.Category.pastel, Pack.Category.amongUs), arrayListOf(WidgetItem.Aesthetic.pastel, WidgetItem.Aesthetic.amongUs), arrayListOf(WidgetItem.Category.pastel, WidgetItem.Category.amongUs)),
                Pack("Hey Kitty", "HeyKitty", true, 6342, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.cartoons), arrayListOf(WidgetItem.Category.movies)),
                Pack("JK Anime", "JKAnime", true, 6341, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("Poke Pixel", "PokePixel", true, 6020, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.movies, WidgetItem.Category.anime, WidgetItem.Category.green, WidgetItem.Category.kawaii)),
                Pack("Among Us Theme", "AmongUsTheme", true, 6020, arrayListOf(Pack.Category.amongUs), arrayListOf(WidgetItem.Aesthetic.amongUs), arrayListOf(WidgetItem.Category.amongUs)),
                Pack("Call 4 Duty", "Call4Duty", true, 6018, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blackWhite, WidgetItem.Aesthetic.gold), arrayListOf(WidgetItem.Category.roseGold, WidgetItem.Category.black)),
                Pack("ML", "ML", true, 6017, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.pink, WidgetItem.Aesthetic.purple, WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.purple, WidgetItem.Category.neon, WidgetItem.Category.blue)),
                Pack("Stranger Theme", "StrangerTheme", true, 5905, arrayListOf(Pack.Category.classics), arrayListOf(WidgetItem.Aesthetic.movies), arrayListOf(WidgetItem.Category.movies)),
                Pack("The Originals", "TheOriginals", true, 5902, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blackWhite, WidgetItem.Aesthetic.gold), arrayListOf(WidgetItem.Category.movies, WidgetItem.Category.roseGold, WidgetItem.Category.black)),
                Pack("B Widow", "BWidow", true, 5901, arrayListOf(Pack.Category.free), arrayListOf(), arrayListOf(WidgetItem.Category.movies)),
                Pack("Spidey Man", "SpideyMan", true, 5897, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.red, WidgetItem.Category.movies, WidgetItem.Category.blue)),
                Pack("Marvelous Bug & Cat", "MarvelousBugCat", true, 5895, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.pink), arrayListOf(WidgetItem.Category.red, WidgetItem.Category.movies, WidgetItem.Category.cute)),
                Pack("K Anime", "KAnime", true, 5826, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("HP Ravenclaw", "HPRavenclaw", true, 5800, arrayListOf(Pack.Category.harryPotter), arrayListOf(WidgetItem.Aesthetic.blue, WidgetItem.Aesthetic.harryPotter, WidgetItem.Aesthetic.movies), arrayListOf(WidgetItem.Category.harryPotter, WidgetItem.Category.blue)),
                Pack("HP Yellow", "HPYellow", true, 5790, arrayListOf(Pack.Category.harryPotter), arrayListOf(WidgetItem.Aesthetic.harryPotter), arrayListOf(WidgetItem.Category.harryPotter)),
                Pack("PN Anime", "PNAnime", true, 5788, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("SV Anime", "SVAnime", true, 5027, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("Falcon Strong", "FalconStrong", true, 4880, arrayListOf(Pack.Category.free), arrayListOf(), arrayListOf(WidgetItem.Category.red, WidgetItem.Category.movies, WidgetItem.Category.blue)),
                Pack("Iron Strong", "IronStrong", true, 4870, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.neon), arrayListOf(WidgetItem.Category.movies, WidgetItem.Category.neon)),
                Pack("Thor Thunder", "ThorThunder", true, 4868, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blue), arrayListOf(WidgetItem.Category.movies, WidgetItem.Category.blue)),
                Pack("Generic Anime", "GenericAnime", true, 4050, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("N Anime", "NAnime", true, 4045, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("OP Anime", "OPAnime", true, 4040, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("HxH Anime", "HxHAnime", true, 4034, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("DS Anime", "DSAnime", true, 4015, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("Anime D", "AnimeD", true, 4001, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("Purple White", "PurpleWhite", true, 3350, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.purple), arrayListOf(WidgetItem.Category.purple)),
                Pack("SW Black & White", "SWBlackWhite", true, 3347, arrayListOf(Pack.Category.free), arrayListOf(WidgetItem.Aesthetic.blackWhite), arrayListOf(WidgetItem.Category.white, WidgetItem.Category.starWars, WidgetItem.Category.black)),
                Pack("AOT Anime", "AOTAnime", true, 2800, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("LA Anime", "LAAnime", true, 2001, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("MHA Anime", "MHAAnime", true, 354, arrayListOf(Pack.Category.free, Pack.Category.anime, Pack.Category.kawaii), arrayListOf(), arrayListOf(WidgetItem.Category.anime, WidgetItem.Category.kawaii)),
                Pack("SW Green Theme", "SWGreenTheme", true, 352, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.starWars), arrayListOf(WidgetItem.Category.starWars)),
                Pack("Xmas Special", "XmasSpecial", true, 279, arrayListOf(), arrayListOf(WidgetItem.Aesthetic.cartoons), arrayListOf(WidgetItem.Category.movies, WidgetItem.Category.celebrations)),
                Pack("Red Theme", "RedTheme", true, 255, arrayListOf(), arrayListOf(), arrayListOf(WidgetItem.Category.red))
            )
            // Liked packs count one extra like and are listed under favorites.
            for (i in packList.indices) {
                // Walks by index over the freshly built list, so the packs changed here are the
                // ones this call returns. isLiked is read separately for each pack. A pack whose
                // isLiked is false passes through with its likes and its categories unchanged.
                if (packList[i].isLiked) {
                    // Adds exactly one to the count on this pack object only. For example, a pack
                    // whose likes is 7900 and whose isLiked is true leaves this call with 7901.
                    // Because the getter builds new Pack objects on every read, this step runs
                    // again on each access and acts on that access's objects.
                    packList[i].likes = packList[i].likes + 1
                    // Tags the liked pack in place so that code filtering on
                    // Pack.Category.favorites can find it. The male filter that follows tests only
                    // Pack.Category.male, so adding this tag never changes which packs survive. A
                    // liked pack that also carries male still gets the extra like and the tag, and
                    // is then removed.
                    packList[i].appIconCategories.add(Pack.Category.favorites)
                }
            }
            // The lambda passed to removeAll deletes, in place, every pack whose appIconCategories
            // contains Pack.Category.male. Packs are matched by that tag alone, so their title,
            // flag, number and liked state make no difference. The surviving packs keep their
            // relative order from the list above. Because this step follows the loop, surviving
            // liked packs already carry their extra like and the favorites tag.
            return packList.removeAll { pack -> pack.appIconCategories.contains(Pack.Category.male) }.removeAll(ExcludedPackFilter)
        }
}
