final class RadioDialogue extends DialogueScript {
    private int[] state;

    RadioDialogue() {
        // msgs and replies each hold three lines, matched by index.
        String[] msgs = {
            "Alô! Sky nghe rõ trả lời ! Sky nghe rõ trả lời",
            "Tình hình thế nào rồi hả Sky?",
            "Vậy à! Hãy cố gắng hạ gục bớt chúng để có thể theo sát đối tượng . Nếu có khó khăn hãy vào Cửa Hàng nhé!"
        };
        String[] replies = {
            "Sky xin nghe!",
            "Báo cáo sếp ! Đối tượng đang di chuyển ra ngoài Trái Đất ! Tôi e không theo kịp vì gặp phải lực lượng quân sự từ phía bọn Alients",
            "Tối hiểu thưa sếp!"
        };
        (new int[1])[0] = 3;
        (new int[1])[0] = 3;
        // state is a one-element array starting at 0.
        state = new int[]{0};
    }
}
