/*
 * A two-player race built on Processing: draw() paints one of three screens chosen by the shared
 * screen field, with 0 for colour picking, 1 for the race and 2 for the result dialog.
 * mousePressed() handles button clicks on screens 0 and 2, and keyReleased() moves the players on
 * screen 1. The first player to reach x 800 ends the race, storing its number in win for the
 * result screen. Player positions are reset when the race starts and again on AGAIN.
 */
import java.util.Arrays;
import java.util.List;

import processing.core.PApplet;
import processing.core.PImage;

public class RunningTortoise extends PApplet {
/**
 * Player images come from the enclosing sketch's loadImage, so players are created in setup(),
 * once the sketch is running.
 */
class Player{  PImage icon;
                public int x;
                public int y;

                Player(int _x,int _y,String path){
                    x=_x;
                    y=_y;
                    icon=loadImage(path);
                }
                public void display(){
                    // The resize runs on every frame, so an image swapped in by changeColor gets
                    // the same 330x160 size when it is next drawn.
                    icon.resize(330,160);

                    image(icon,x,y);
                }
                public void changeColor(String path){
                    icon=loadImage(path);
                }
                }


Player p1;
Player p2;
Button go;
/**
 * The label is drawn at (x+xoff, y+yoff), which is the text baseline measured from the rectangle's
 * top-left corner.
 */
class Button{private int x; private int y; private int w; private int h; private int s; private int xoff; private int yoff;private int fillColor; private String text;
                public int id; Button(int _x,int _y,int _w,int _h,int c,String _text,int _id,int _xoff,int _yoff){
                    x=_x;y=_y;w=_w;h=_h;id=_id;fillColor=c;text=_text;xoff=_xoff;yoff=_yoff;}
                public void display(){
                    fill(fillColor);
                    stroke(255);
                    strokeWeight(7f);

                    shape(createShape(RECT,x,y,w,h));
                    textSize(65);
                    fill(255);
                    text(text,x+xoff,y+yoff);
                }
                /**
                 * The comparisons are strict, so a click exactly on an edge misses. For go at
                 * 500,500 with size 150x75, mouseX must be above 500 and below 650.
                 */
                public Boolean isClicked(float mousex,float mousey){
                    if(mousex>x&&mousex<x+w&&mousey>y&&mousey<y+h)return true;
                    else return false;
                }
                public void clicked(){
                    fillColor=0xffEBB6D4;
                }
                public void unclicked(){
                    fillColor=0xffFFDCF7;
                }
            }
Button c1;Button c2;Button c3;Button c4;
Button c5;Button c6;Button c7;Button c8;
Button again;
Button exit;
List<Button> colorButtonList;

/**
 * Ids 1 to 4 are player 1's swatches on the left and ids 5 to 8 are player 2's swatches from x
 * 800. The switch in checkColorButtons relies on these ids.
 */
public void initColorButtons(){
    c1=new Button(180,400,30,30,0xff68C181,"",1,0,0);
    c2=new Button(230,400,30,30,0xffC1B065,"",2,0,0);
    c3=new Button(280,400,30,30,0xff547BC2,"",3,0,0);
    c4=new Button(330,400,30,30,0xffC267AC,"",4,0,0);

    c5=new Button(800,400,30,30,0xff68C181,"",5,0,0);
    c6=new Button(850,400,30,30,0xffC1B065,"",6,0,0);
    c7=new Button(900,400,30,30,0xff547BC2,"",7,0,0);
    c8=new Button(950,400,30,30,0xffC267AC,"",8,0,0);
    colorButtonList= Arrays.asList(c1,c2,c3,c4,c5,c6,c7,c8);
}
public void displayColorButtons(){
    for(Button button: colorButtonList){
        button.display();
    }
}
/**
 * The swatches are 30 wide and spaced 50 apart, so one click matches at most one button and
 * reloads one player's image.
 */
public void checkColorButtons(){
    for(Button button: colorButtonList){
        if(button.isClicked(mouseX,mouseY)){
            switch(button.id){
                case 1:
                    p1.changeColor("zielony.png");
                    break;
                case 2:
                    p1.changeColor("zolty.png");
                    break;
                case 3:
                    p1.changeColor("niebieski.png");
                    break;
                case 4:
                    p1.changeColor("rozowy.png");
                    break;
                case 5:
                    p2.changeColor("zielony.png");
                    break;
                case 6:
                    p2.changeColor("zolty.png");
                    break;
                case 7:
                    p2.changeColor("niebieski.png");
                    break;
                case 8:
                    p2.changeColor("rozowy.png");
                    break;
            }
        }
    }
}
/**
 * The players are placed at the start line x 40, in separate lanes at y 250 and y 400.
 */
public void checkGo(){
        if(go.isClicked(mouseX,mouseY)) {
            this.screen = 1;
            p1.x=40;
            p1.y=250;
            p2.x=40;
            p2.y=400;
        }
}

            PImage tlo;
            PImage finish;
/**
 * The players and buttons must exist here because draw() and mousePressed() use them without null
 * checks.
 */
public void setup(){
    background(0xff73C3BC);
    screen=0;
    go=new Button(500,500,150,75,0xff50B4AC,"GO!",0,25,60);
    initColorButtons();
    p1 = new Player(120,200,"zielony.png");
    p2 = new Player(750,200,"zolty.png");
    again=new Button(350,350,200,100,0xff50B4AC,"AGAIN",0,15,70);
    exit=new Button(650,350,200,100,0xff50B4AC,"EXIT",0,40,70);

    tlo=loadImage("tlo.png");
    finish=loadImage("finish.png");

    tlo.resize(1200,600);
    // The finish image is drawn at x 1050 during the race.
    finish.resize(32,300);
}
int screen;
int win=2;
public void draw(){
    if (screen == 0) {
        background(0xff73C3BC);


        image(tlo, 0, 0);
        textSize(65);
        fill(255);
        text("PLAYER 1", 150, 100);
        text("PLAYER 2", 770, 100);
        go.display();
        displayColorButtons();

        p1.display();
        p2.display();
    } else if (screen==1){

        background(0xff73C3BC);

        image(tlo, 0, 0);
        image(finish,1050,280);
        p1.display();
        p2.display();

    }else if(screen==2) {
        // No background is cleared on this screen, so the dialog is drawn over the last race
        // frame.
        stroke(255);
        fill(0xff62BCB4);
        rect(300,100,600,400);
        fill(255);
        textSize(65);
        text("PLAYER "+win+" WIN!",400,230);
        textSize(35);
        text("Do you want to play again?",400,270);
        again.display();
        exit.display();
    }
}
public void mousePressed() {
    if (screen == 0) {
        checkColorButtons();
        checkGo();
    }
        // This is a separate if rather than an else, but checkGo only ever sets screen to 1, so
        // the same click cannot also hit this branch.
        if (screen == 2) {
            if (exit.isClicked(mouseX, mouseY)) {
                exit();
            }
            if (again.isClicked(mouseX, mouseY)) {
                p1.x = 120;
                p1.y = 200;
                p2.x = 750;
                p2.y = 200;
                this.screen = 0;
            }
        }

}
/**
 * The players move on key release, so holding a key down moves them only once. At 5 pixels per
 * release, going from x 40 to 800 takes 152 releases.
 */
public void keyReleased(){
    if(screen==1) {
        if (key == 'd') {
            p1.x+=5;
        }
        if (keyCode == RIGHT) {
            p2.x+=5;
        }
    if(p1.x>=800){
        screen=2;
        win=1;
    }
    if(p2.x>=800){
        screen=2;
        win=2;
    }
}
}

    
    /**
     * The 1200x600 window matches the size that tlo is resized to.
     */
    public void settings() {
        size(1200, 600); 
    }

    /**
     * The sketch class name is passed to PApplet.main, followed by any command-line arguments.
     */
    static public void main(String[] passedArgs) {
        String[] appletArgs = new String[] { "RunningTortoise" };
        if (passedArgs != null) {
          PApplet.main(concat(appletArgs, passedArgs));
        } else {
          PApplet.main(appletArgs);
        }
    }
}
