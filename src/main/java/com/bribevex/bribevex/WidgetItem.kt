/*
 * Two sets of tags used as pack filters: Category for a pack's widget categories and Aesthetic for
 * its aesthetics, both matched in StorageProvider.getPacks.
 */
package com.bribevex.bribevex

class WidgetItem {

    enum class Category {
        black, white, neutral, minimalist, neon, pastel, roseGold, glitter, harryPotter, starWars, gameOfThrones, red, pink, purple, blue, green, gold, yellow, colorful, rainbow, hologram, candy, cottagecore, scrapbookDIY, amongUs, spongeBob, powerpuffGirls, movies, boho, boujee, girlChick, retro60s, cute, anime, kawaii, summer, winter, cozy, nature, celebrations, xmas, newYear
    }

    enum class Aesthetic {
        /**
         * Here any is an ordinary value: getPacks gives it no wildcard meaning, unlike
         * Pack.Category.all.
         */
        any, blackWhite, neutral, neon, glitter, boho, gold, soft, pastel, cute, pink, purple, blue, amongUs, anime, harryPotter, cartoons, got, starWars, animals, travel, diy, slime, movies, nature
    }

}
