/*
 * Seeds a fixed set of 113 quote texts into VelvalioDatabase and then serves the text of a random
 * stored quote. The database is the only state the two public functions share: initializeQuotes
 * fills it from getQuotesList, and getRandomQuote reads it back on every call. Call order matters,
 * because the random index comes from a fixed range of 0 to 112 and only works once the seeded
 * rows are present. initializeQuotes must therefore finish before the first getRandomQuote. Both
 * public functions are suspend functions, so they must be called from a coroutine.
 */
package com.velvalio.shared

import com.velvalio.shared.models.Quote

/**
 * Holds the built-in quote list, seeds it into VelvalioDatabase, and hands out one stored quote at
 * random.
 */
object QuotesRepository {

    /**
     * Seeds the quotes only while the table is empty, so calling this on every app start does not
     * insert the list a second time. The caller should let it complete before any getRandomQuote
     * call.
     */
    suspend fun initializeQuotes()
    {
        // Any existing row, even a single one, counts as already seeded and skips the insert. In
        // that case the table may hold fewer than the 113 rows that getRandomQuote indexes into.
        if (VelvalioDatabase.getAllQuotes().isNotEmpty()) {
            return
        }

        // The whole list is passed in one registerQuotes call. getQuotesList builds a new list
        // each time it runs, and this is its only caller.
        VelvalioDatabase.registerQuotes(getQuotesList())
    }

    /**
     * Loads the full stored list on every call and indexes into it. Nothing is cached between
     * calls, so quotes added to the database later are visible here, as long as they fall within
     * the index range.
     */
    suspend fun getRandomQuote(): String{
        // IntRange.random draws uniformly from Random.Default with both ends inclusive, so rand is
        // one of 113 values, 0 through 112. That matches the 113 entries in getQuotesList. For
        // example, rand = 0 picks the first stored row and rand = 112 picks the 113th. Any rows
        // stored past index 112 are never chosen.
        val rand = (0..112).random()
        // Precondition: getAllQuotes must return at least 113 items. With fewer, for example when
        // seeding was skipped because of a partly filled table, the indexed read throws an
        // out-of-bounds exception instead of returning a quote. Only the value text is returned,
        // not the Quote object.
        return VelvalioDatabase.getAllQuotes()[rand].value
    }


    /**
     * Builds a fresh list of 113 Quote objects, each wrapping one text that ends with a dash and
     * its attribution. A run of thirteen texts appears twice back to back, from the quote about
     * planning saving ten minutes through the one about predicting the future. If the database
     * stores every entry, each of those thirteen has twice the chance of being picked by
     * getRandomQuote.
     */
    private fun getQuotesList(): List<Quote> {
        // The order of this list is the order handed to registerQuotes. Adding or removing entries
        // also means changing the upper bound 112 in getRandomQuote, which must stay exactly one
        // less than the number of entries here.
        return listOf(
            Quote("Productivity is being able to do things that you were never able to do before. – Franz Kafka"),
            Quote("Do the hard jobs first. The easy jobs will take care of themselves. – Dale Carnegie"),
            Quote("Efficiency is doing things right; effectiveness is doing the right things. – Peter Drucker"),
            Quote("Concentrate all your thoughts upon the work at hand. The sun's rays do not burn until brought to a focus. – Alexander Graham Bell"),
            Quote("Amateurs sit and wait for inspiration, the rest of us just get up and go to work. – Stephen King"),
            Quote("The key is not to prioritize what's on your schedule, but to schedule your priorities. – Stephen Covey"),
            Quote("It's not always that we need to do more but rather that we need to focus on less. – Nathan W. Morris"),
            Quote("Simplicity boils down to two steps: Identify the essential. Eliminate the rest. – Leo Babauta"),
            Quote("Productivity is less about what you do with your time. And more about how you run your mind. – Robin Sharma"),
            Quote("The true price of anything you do is the amount of time you exchange for it. – Henry David Thoreau"),
            Quote("You don’t need a new plan for next year. You need a commitment. – Seth Godin"),
            Quote("Time is what we want most, but what we use worst. – William Penn"),
            Quote("Your work is going to fill a large part of your life, and the only way to be truly satisfied is to do what you believe is great work. – Steve Jobs"),
            Quote("Focus on being productive instead of busy. – Tim Ferriss"),
            Quote("Ordinary people think merely of spending time, great people think of using it. – Arthur Schopenhauer"),
            Quote("The way to get started is to quit talking and begin doing. – Walt Disney"),
            Quote("It's not the load that breaks you down, it's the way you carry it. – Lou Holtz"),
            Quote("Success is often achieved by those who don't know that failure is inevitable. – Coco Chanel"),
            Quote("He who is not courageous enough to take risks will accomplish nothing in life. – Muhammad Ali"),
            Quote("There is nothing less productive than to make more efficient what should not be done at all. – Peter Drucker"),
            Quote("The difference between successful people and very successful people is that very successful people say 'no' to almost everything. – Warren Buffett"),
            Quote("The key to productivity is to rotate your avoidance techniques. – Shannon Wheeler"),
            Quote("My goal is no longer to get more done, but rather to have less to do. – Francine Jay"),
            Quote("You must remain focused on your journey to greatness. – Les Brown"),
            Quote("Don’t wait. The time will never be just right. – Napoleon Hill"),
            Quote("Action is the foundational key to all success. – Pablo Picasso"),
            Quote("Success is the sum of small efforts, repeated day in and day out. – Robert Collier"),
            Quote("The less I needed, the better I felt. – Charles Bukowski"),
            Quote("It is not enough to be busy; so are the ants. The question is: What are we busy about? – Henry David Thoreau"),
            Quote("The only way around is through. – Robert Frost"),
            Quote("Start by doing what's necessary; then do what's possible; and suddenly you are doing the impossible. – Francis of Assisi"),
            Quote("Sometimes, things may not go your way, but the effort should be there every single night. – Michael Jordan"),
            Quote("The productivity of work is not the responsibility of the worker but of the manager. – Peter Drucker"),
            Quote("Plans are nothing; planning is everything. – Dwight D. Eisenhower"),
            Quote("Time is the scarcest resource and unless it is managed nothing else can be managed. – Peter Drucker"),
            Quote("While one person hesitates because he feels inferior, the other is busy making mistakes and becoming superior. – Henry C. Link"),
            Quote("You don't have to see the whole staircase, just take the first step. – Martin Luther King Jr."),
            Quote("It's not knowing what to do, it's doing what you know. – Tony Robbins"),
            Quote("The only difference between success and failure is the ability to take action. – Alexandre Graham Bell"),
            Quote("Efficiency is doing better what is already being done. – Peter Drucker"),
            Quote("The secret of getting ahead is getting started. – Mark Twain"),
            Quote("You can do anything, but not everything. – David Allen"),
            Quote("What gets measured gets managed. – Peter Drucker"),
            Quote("Time is the most valuable thing a man can spend. – Theophrastus"),
            Quote("If you spend too much time thinking about a thing, you’ll never get it done. – Bruce Lee"),
            Quote("The bad news is time flies. The good news is you’re the pilot. – Michael Altshuler"),
            Quote("If there is no struggle, there is no progress. – Frederick Douglass"),
            Quote("To think too long about doing a thing often becomes its undoing. – Eva Young"),
            Quote("You can’t get much done in life if you only work on the days when you feel good. – Jerry West"),
            Quote("The dreamers are the saviors of the world. – James Allen"),
            Quote("Do not confuse motion and progress. A rocking horse keeps moving but does not make any progress. – Alfred A. Montapert"),
            Quote("We are what we repeatedly do. Excellence, then, is not an act, but a habit. – Aristotle"),
            Quote("The only thing to do with good advice is to pass it on. It is never of any use to oneself. – Oscar Wilde"),
            Quote("Do more than is required. What is the distance between someone who achieves their goals consistently and those who spend their lives and careers merely following? – Gary Ryan Blair"),
            Quote("There is no royal, flower-strewn path to success. And if there is, I have not found it. – Steve Martin"),
            Quote("The future depends on what you do today. – Mahatma Gandhi"),
            Quote("To do more for the world than the world does for you – that is success. – Henry Ford"),
            Quote("You don't have to be a genius or a visionary or even a college graduate to be successful. You just need a framework and a dream. – Michael Dell"),
            Quote("By failing to prepare, you are preparing to fail. – Benjamin Franklin"),
            Quote("The art of being wise is the art of knowing what to overlook. – William James"),
            Quote("Do not wait to strike till the iron is hot; but make it hot by striking. – William Butler Yeats"),
            Quote("Productivity is the deliberate, strategic investment of your time, talent, intelligence, energy, resources, and opportunities in a manner calculated to move you measurably closer to meaningful goals. – Dan S. Kennedy"),
            Quote("It is not the strongest of the species that survive, nor the most intelligent, but the one most responsive to change. – Charles Darwin"),
            Quote("I feel that luck is preparation meeting opportunity. – Oprah Winfrey"),
            Quote("The vision must be followed by the venture. It is not enough to stare up the steps – we must step up the stairs. – Vance Havner"),
            Quote("Make each day your masterpiece. – John Wooden"),
            Quote("The only way to achieve the impossible is to believe it is possible. – Charles Kingsleigh"),
            Quote("Until we can manage time, we can manage nothing else. – Peter Drucker"),
            Quote("Every minute spent in planning saves ten minutes in execution; this gives you a 1,000 percent Return on Energy! – Brian Tracy"),
            Quote("You've got to get up every morning with determination if you're going to go to bed with satisfaction. – George Lorimer"),
            Quote("The way to get things done is not to mind who gets the credit for doing them. – Benjamin Jowett"),
            Quote("Goals are the fuel in the furnace of achievement. – Brian Tracy"),
            Quote("Don’t count the days, make the days count. – Muhammad Ali"),
            Quote("To achieve great things, two things are needed: a plan, and not quite enough time. – Leonard Bernstein"),
            Quote("The man who moves a mountain begins by carrying away small stones. – Confucius"),
            Quote("Success is not the key to happiness. Happiness is the key to success. If you love what you are doing, you will be successful. – Albert Schweitzer"),
            Quote("Motivation is what gets you started. Habit is what keeps you going. – Jim Rohn"),
            Quote("Either you run the day, or the day runs you. – Jim Rohn"),
            Quote("A year from now you may wish you had started today. – Karen Lamb"),
            Quote("You don't have to be great to start, but you have to start to be great. – Zig Ziglar"),
            Quote("The best way to predict the future is to create it. – Peter Drucker"),
            Quote("Every minute spent in planning saves ten minutes in execution; this gives you a 1,000 percent Return on Energy! – Brian Tracy"),
            Quote("You've got to get up every morning with determination if you're going to go to bed with satisfaction. – George Lorimer"),
            Quote("The way to get things done is not to mind who gets the credit for doing them. – Benjamin Jowett"),
            Quote("Goals are the fuel in the furnace of achievement. – Brian Tracy"),
            Quote("Don’t count the days, make the days count. – Muhammad Ali"),
            Quote("To achieve great things, two things are needed: a plan, and not quite enough time. – Leonard Bernstein"),
            Quote("The man who moves a mountain begins by carrying away small stones. – Confucius"),
            Quote("Success is not the key to happiness. Happiness is the key to success. If you love what you are doing, you will be successful. – Albert Schweitzer"),
            Quote("Motivation is what gets you started. Habit is what keeps you going. – Jim Rohn"),
            Quote("Either you run the day, or the day runs you. – Jim Rohn"),
            Quote("A year from now you may wish you had started today. – Karen Lamb"),
            Quote("You don't have to be great to start, but you have to start to be great. – Zig Ziglar"),
            Quote("The best way to predict the future is to create it. – Peter Drucker"),
            Quote("You miss 100% of the shots you don’t take. – Wayne Gretzky"),
            Quote("Opportunities are usually disguised as hard work, so most people don't recognize them. – Ann Landers"),
            Quote("A professional is someone who can do his best work when he doesn't feel like it. – Alistair Cooke"),
            Quote("There is no traffic jam along the extra mile. – Roger Staubach"),
            Quote("Start where you are. Use what you have. Do what you can. – Arthur Ashe"),
            Quote("The only limit to our realization of tomorrow will be our doubts of today. – Franklin D. Roosevelt"),
            Quote("It's not the days in your life, but the life in your days that counts. – Brian White"),
            Quote("Never confuse movement with action. – Ernest Hemingway"),
            Quote("In the realm of ideas everything depends on enthusiasm… in the real world all rests on perseverance. – Johann Wolfgang von Goethe"),
            Quote("Small deeds done are better than great deeds planned. – Peter Marshall"),
            Quote("The best time to plant a tree was 20 years ago. The second best time is now. – Chinese Proverb"),
            Quote("The only way to do great work is to love what you do. – Steve Jobs"),
            Quote("You are never too old to set another goal or to dream a new dream. – C.S. Lewis"),
            Quote("The first step toward success is taken when you refuse to be a captive of the environment in which you first find yourself. – Mark Caine"),
            Quote("Someday is not a day of the week. – Denise Brennan-Nelson"),
            Quote("You can't use up creativity. The more you use, the more you have. – Maya Angelou"),
            Quote("If you want to make an easy job seem mighty hard, just keep putting off doing it. – Olin Miller"),
            Quote("The only place where success comes before work is in the dictionary. – Vidal Sassoon"),
            Quote("Your imagination is your preview of life’s coming attractions. – Albert Einstein"),
        )
    }

}
