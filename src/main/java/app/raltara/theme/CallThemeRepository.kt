/*
 * Supplies drawable resource ids for call screen themes and turns them into lists of ListItemModel
 * entries for a Compose UI. Four fixed arrays serve as lookup tables: theme images, contact icons,
 * and two icon arrays matched by position into hangup/answer pairs. buildThemeList makes seven
 * locked entries, each with its own pair. buildAllThemes makes one unlocked entry per theme image,
 * and every entry starts with the pair chosen by the stored hangup background index. Each entry
 * wraps its icons and two flags in fresh Compose state, so the UI can change any one entry on its
 * own.
 */
package app.raltara.theme

import androidx.compose.runtime.mutableStateOf
import ra.cfall.R
import theme.ConstantsCallFlash
import model.ListItemModel

/**
 * Has no var fields; each builder call creates a new list with new state holders, so separate
 * calls share no mutable state.
 */
object CallThemeRepository {

    /**
     * Theme images in display order, and buildAllThemes makes one entry per element.
     * buildThemeList names the first six of these ids directly instead of reading them from here,
     * so the two lists only agree while the start of this array stays unchanged.
     */
    val imgThemeAar = arrayOf(
        R.drawable.mgmvbac,
        R.drawable.powfbtqx,
        R.drawable.wwqxzbfb,
        R.drawable.axyucro,
        R.drawable.mutxlq,
        R.drawable.ldzltfn,
        R.drawable.kfwqmqju,
        R.drawable.mlyocyoc,
        R.drawable.ontvhwbh,
        R.drawable.hbbzfr,
        R.drawable.splhpb,
        R.drawable.rydxpzsg,
        R.drawable.seaoznx,
        R.drawable.ncjljpwy,
        R.drawable.whizvb,
        R.drawable.dojvkjwv,
        R.drawable.hnxzznvq,
        R.drawable.lypcka,
        R.drawable.gqhjsfjm,
        R.drawable.ztdwdbw,
        R.drawable.gbjawca,
        R.drawable.gxlxstm,
        R.drawable.nvlabpbb,
        R.drawable.icssuqm,
        R.drawable.oshmpac,
        R.drawable.papeuljc,
        R.drawable.jtzkuaul,
        R.drawable.gbewils,
        R.drawable.igfemp,
        R.drawable.ogkslxjv,
        R.drawable.xbnfcc,
        R.drawable.uhaahk,
        R.drawable.xbgamftv,
        R.drawable.aojorgls,
        R.drawable.aozxxtj,
        R.drawable.pudfakx,
        R.drawable.rnsdfov,
        R.drawable.zvgllzm,
        R.drawable.nhdmjdjb,
        R.drawable.orumrbj,
        R.drawable.ckxyyjq,
        R.drawable.qowvujc,
        R.drawable.nrmium,
        R.drawable.clrsrof,
        R.drawable.hbyiqwx,
        R.drawable.fntrvkc,
        R.drawable.llporf,
        R.drawable.hgyesz,
        R.drawable.rekunnuq,
        R.drawable.xijonoyg,
        R.drawable.mcgketlw,
        R.drawable.fdbmub,
        R.drawable.fgvpio,
        R.drawable.ogfoyu,
        R.drawable.ozkfwdim,
        R.drawable.pabfid,
        R.drawable.fkmzqttv,
        R.drawable.pfnylmyq,
        R.drawable.vtlafceh,
        R.drawable.fwchvwcu,
        R.drawable.damxhff,
        R.drawable.vmnlidpu,
        R.drawable.emoutz,
        R.drawable.cennvbc,
        R.drawable.sijyyf,
        R.drawable.crczjuzf,
        R.drawable.tsqxnchy,
        R.drawable.nkfdmyey,
        R.drawable.pdzttzcs,
        R.drawable.hmkiub,
        R.drawable.jysxei,
        R.drawable.jcihjl,
        R.drawable.thmvdv,
        R.drawable.bjsuofz,
        R.drawable.qzlrftw,
        R.drawable.knnneqe,
        R.drawable.xffuxy,
        R.drawable.qqtnwm,
        R.drawable.kdjpkl,
        R.drawable.xisodeer,
        R.drawable.umpklr,
        R.drawable.nhllty,
        R.drawable.jqyhnqi,
        R.drawable.jwcmhxf,
        R.drawable.flsagn,
        R.drawable.szcpsvsc,
        R.drawable.hpzhawk,
        R.drawable.ayvbnjpw,
        R.drawable.xpoxyvnd,
        R.drawable.oyuaba,
        R.drawable.wmxmakji,
        R.drawable.uxpyekpe,
        R.drawable.grmlab,
        R.drawable.ezutyqhl,
        R.drawable.iptgbrto,
        R.drawable.rvvzoa,
        R.drawable.heqiwijk,
        R.drawable.byfilx,
        R.drawable.slkovho,
        R.drawable.rrcaos,
        R.drawable.chrlbppz,
        R.drawable.xgqvrvq,
        R.drawable.xnxcgm,
        R.drawable.jnmqtoi,
        R.drawable.nnjxtcj,
        R.drawable.kjvyhb,
        R.drawable.exovaw,
        R.drawable.sdjzld,
        R.drawable.zdlvfddi,
        R.drawable.bxwmue,
        R.drawable.zajbuwh,
        R.drawable.njcvpbq,
        R.drawable.dwrkmqvb,
        R.drawable.xivrdsg,
        R.drawable.ffwfqqlx,
        R.drawable.magjrsul,
        R.drawable.pidtnge,
        R.drawable.rqxpjmb,
        R.drawable.pxtrwf,
        R.drawable.jbmwqakw,
        R.drawable.lplddhpy,
        R.drawable.wmfwdo,
        R.drawable.lrvchb,
        R.drawable.wipixhr,
        R.drawable.pxdrjtm,
        R.drawable.vzbscj,
        R.drawable.ebuflzct,
        R.drawable.hrpgjkld,
        R.drawable.iaxzku,
        R.drawable.xicczyo,
        R.drawable.zujryhg,
        R.drawable.iuajcm,
        R.drawable.jqeelik,
        R.drawable.ysbsxczz,
        R.drawable.jjwiys,
        R.drawable.dajauze,
        R.drawable.txlinl,
        R.drawable.wiyqeyfd,
        R.drawable.qzbsgw,
        R.drawable.gonitsls,
        R.drawable.ugkgeqtp,
        R.drawable.cjibdr,
        R.drawable.iwvghwem,
        R.drawable.bnrzwfnm,
        R.drawable.fgyqjdp,
        R.drawable.mbfcdk,
        R.drawable.acilhsf,
        R.drawable.yofkva,
        R.drawable.dbxrspel,
        R.drawable.ifgpcvc,
        R.drawable.xwlcsdev,
        R.drawable.yanhwzqf,
        R.drawable.wusxrr,
        R.drawable.goadrqbg,
        R.drawable.ovpwfob,
        R.drawable.eercob,
        R.drawable.ydgjio,
        R.drawable.spvvljd,
        R.drawable.wrpwkcz,
        R.drawable.nerbpg,
        R.drawable.iyvxtzql,
        R.drawable.laqtpknl,
        R.drawable.wnuklgym,
        R.drawable.vqqfaot,
        R.drawable.lpxqfkjo,
        R.drawable.mcdjguk,
        R.drawable.dmigtd,
        R.drawable.bpdvzol,
        R.drawable.neubii,
        R.drawable.omlmer,
        R.drawable.pkhboe,
        R.drawable.fstxaqd,
        R.drawable.jkzkpgov,
        R.drawable.ahbyzwu,
        R.drawable.ofhcueyx,
        R.drawable.ayzrqu,
        R.drawable.lxleypc,
        R.drawable.zevkqpm,
        R.drawable.nbmgbo,
        R.drawable.budqerg,
        R.drawable.jwfqjla,
        R.drawable.hpjirsn,
        R.drawable.axifpn,
        R.drawable.styyqs,
        R.drawable.uajtjkhh,
        R.drawable.bdsozfc,
        R.drawable.widoqndy,
        R.drawable.cweyoehq,
        R.drawable.ixubaean,
        R.drawable.jxfireh,
        R.drawable.osscujf,
        R.drawable.gtabyqrn,
        R.drawable.iwpaotic,
        R.drawable.uqbqwww,
        R.drawable.udofrin,
        R.drawable.ccmarx,
        R.drawable.ishdim,
        R.drawable.qnpsba,
        R.drawable.xclmhfeh,
        R.drawable.mhgisbr,
        R.drawable.riohwap,
        R.drawable.ftgjazj,
        R.drawable.ybgcrqn,
        R.drawable.vwccosqc,
        R.drawable.lnufnwa,
        R.drawable.tvxhfynl,
        R.drawable.sudwekc,
        R.drawable.wkqflkg,
        R.drawable.ilbvxawo,
        R.drawable.hufkzz,
        R.drawable.cbjjyx,
        R.drawable.onramip,
        R.drawable.tktblg,
        R.drawable.lmeggpj,
        R.drawable.rfwcigsq,
        R.drawable.qmbcye,
        R.drawable.fjuzda,
        R.drawable.glgngijc,
        R.drawable.viklfeg,
        R.drawable.votvko,
        R.drawable.rsfmarff,
        R.drawable.pcrixb,
        R.drawable.gndirsf,
        R.drawable.jbogmbih,
        R.drawable.jhjgcyb,
        R.drawable.njvmxpr,
        R.drawable.fodryr,
        R.drawable.gcdmoxoh,
        R.drawable.nuoeyj,
        R.drawable.kgawhvr,
        R.drawable.hdylrpdk,
        R.drawable.hfescb,
        R.drawable.oogusgky,
        R.drawable.ggnfogwh,
        R.drawable.lgmyjqz,
        R.drawable.lwxlgsob,
        R.drawable.xobjwpg,
        R.drawable.baoevn,
        R.drawable.csulqbt,
        R.drawable.qcmcqf,
        R.drawable.bmprqte,
        R.drawable.njnckuyq,
        R.drawable.ggmayub,
        R.drawable.lejfre,
        R.drawable.cjbkrbvo,
        R.drawable.wubzpuub,
        R.drawable.vqignw,
        R.drawable.tvitvgz,
        R.drawable.sxgrrvfq,
        R.drawable.bdazykbm,
        R.drawable.nbyfve,
        R.drawable.znpfyuge,
        R.drawable.kkwgtb,
        R.drawable.eleqhk,
        R.drawable.bpujoqno,
        R.drawable.qwulvtc,
        R.drawable.mamdxpu,
        R.drawable.nwiqvhdy,
        R.drawable.ekkbdh,
        R.drawable.qmizpr,
        R.drawable.syoaraqo,
        R.drawable.oulyqmbh,
        R.drawable.uoehegpa,
        R.drawable.rqvmgib,
        R.drawable.ybjuals,
        R.drawable.ovlirp,
        R.drawable.laopkn,
        R.drawable.svolfq,
        R.drawable.vkcuhpz,
        R.drawable.hvpkqz,
        R.drawable.fpffwob,
        R.drawable.yypzvdk,
        R.drawable.wqtyhas,
        R.drawable.arktcjm,
        R.drawable.jcjsqt,
        R.drawable.kmxxog,
        R.drawable.ocsbhlc,
        R.drawable.sgnybeg,
        R.drawable.kcegwwf,
        R.drawable.ebchszkh,
        R.drawable.ypsrqa,
        R.drawable.chaqrexi,
        R.drawable.ilbxuzgs
    )

    /**
     * Twelve contact icons. buildThemeList reads indices 0 to 6, and buildAllThemes cycles through
     * all of them by position modulo 12, so that literal 12 must match this size.
     */
    val icoContactsAar = arrayOf(
        R.drawable.nyucnz,
        R.drawable.rlsjtzsu,
        R.drawable.qzmkvnvg,
        R.drawable.fxeosbj,
        R.drawable.ngfladd,
        R.drawable.plzpra,
        R.drawable.bldzwas,
        R.drawable.luyzdoqh,
        R.drawable.luyzdoqh,
        R.drawable.hdmthmnc,
        R.drawable.sxdzqzc,
        R.drawable.oqstmi
    )

    /**
     * Hangup icons, matched by position with icoHangupThemeAnswerAar: position n in both arrays
     * forms one pair. Both arrays must therefore keep the same length, seven here, and the same
     * order.
     */
    val icoHangupThemeHangupAar = arrayOf(
        R.drawable.waykgjwp,
        R.drawable.intrmixe,
        R.drawable.ihdkujg,
        R.drawable.whuyypu,
        R.drawable.qzroxsfz,
        R.drawable.wrtlpi,
        R.drawable.bkfjxkgd
    )

    /**
     * Answer icons, seven entries paired by position with the hangup array above. This limits
     * every index passed to getIconPair to 0..6.
     */
    val icoHangupThemeAnswerAar = arrayOf(
        R.drawable.zdhdwc,
        R.drawable.mtpyqr,
        R.drawable.pzqmywty,
        R.drawable.uyikhjqg,
        R.drawable.igbekamm,
        R.drawable.wldpaqq,
        R.drawable.ovwluhx
    )

    /**
     * Builds the seven locked entries, one for each hangup/answer pair, and returns a new list on
     * each call.
     */
    fun buildThemeList(): List<ListItemModel> {
        val list = ArrayList<ListItemModel>()
        // The inclusive range 0..6 gives seven iterations, one for each of the seven pairs; a
        // larger bound would run past the end of the icon arrays in getIconPair.
        for (i in 0..6) {
            // Despite its name this holds a contact icon. It goes into the third constructor
            // argument, the same slot buildAllThemes fills from icoContactsAar.
            val imgTheme = icoContactsAar[i]
            val icons = getIconPair(i)
            // Picks the theme image directly: indices 0 to 4 map to the first five entries of
            // imgThemeAar. Both 5 and 6 fall into else, so those two entries share the sixth
            // image.
            val imgIcon = when (i) {
                0 -> R.drawable.mgmvbac
                1 -> R.drawable.powfbtqx
                2 -> R.drawable.wwqxzbfb
                3 -> R.drawable.axyucro
                4 -> R.drawable.mutxlq
                else -> R.drawable.ldzltfn
            }
            // The arguments put the answer icon (icons[1]) before the hangup icon (icons[0]). Each
            // entry gets its own state holders, so changing one entry's icons or flags leaves the
            // others untouched.
            list.add(
                ListItemModel(
                    ConstantsCallFlash.TP_LOCK.type,
                    imgIcon,
                    imgTheme,
                    mutableStateOf(icons[1]),
                    mutableStateOf(icons[0]),
                    mutableStateOf(false),
                    mutableStateOf(false)
                )
            )
        }
        return list
    }

    /**
     * Returns [hangup, answer] for one pair, and an index outside 0..6 throws
     * ArrayIndexOutOfBoundsException at the array access. Example: index 2 gives
     * arrayOf(R.drawable.ihdkujg, R.drawable.pzqmywty).
     */
    fun getIconPair(index: Int): Array<Int> {
        val ic1 = icoHangupThemeHangupAar[index]
        val ic2 = icoHangupThemeAnswerAar[index]
        return arrayOf(ic1,ic2)
    }

    /**
     * Builds one unlocked entry per theme image, in imgThemeAar order, and every entry starts with
     * the same icon pair.
     */
    fun buildAllThemes(): List<ListItemModel> {
        val list = ArrayList<ListItemModel>()
        // The stored index is read once per call, so the list reflects the preference at that
        // moment. A value outside 0..6 makes getIconPair throw before any entry is built.
        val selected =
            getIconPair(RaltaRaPrefs.getHangupBgIndex())
        // Tracks the position separately from the loop variable. It is used both to read the theme
        // image and to pick the cycling contact icon.
        var index = 0
        // Example: the entry at position 13 gets imgThemeAar[13] and icoContactsAar[1], since 13 %
        // 12 is 1.
        for (drawable in imgThemeAar) {
            // All entries start from the same selected pair, but each wraps it in its own
            // mutableStateOf. Later changes to the icons therefore have to be made on each entry
            // separately.
            list.add(
                ListItemModel(
                    ConstantsCallFlash.TP_UNLOCK.type,
                    imgThemeAar[index],
                    // the 12 contact icons repeat across all themes
                    icoContactsAar[index % 12],
                    mutableStateOf(selected[1]),
                    mutableStateOf(selected[0]),
                    mutableStateOf(false),
                    mutableStateOf(false)
                )
            )
            // Incremented after the add, so the first entry uses position 0 and the number of
            // entries equals the size of imgThemeAar.
            index++
        }
        // Returned as List, so callers get a read-only view of the ArrayList built here.
        return list
    }
}
